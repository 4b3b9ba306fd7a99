/*
 * Builds a one-shot countdown from 150 themed frames, named timer_001 through timer_150, spread
 * evenly over the given waiting time. The ThemeManager resolves each frame name to a drawable id
 * and also serves as the Resources the frame is loaded from.
 */
package com.melsaro.mobilepoker.ui.table.customViews;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.theme.ThemeManager;

public class PlayerWaitingAnimationDrawable extends AnimationDrawable {
  private static final int NUMBER_OF_FRAMES = 150;
  private static final String TIMER_DRAWABLE_PREFIX_LESS_THAN_10 = "timer_00";
  private static final String TIMER_DRAWABLE_PREFIX_LESS_THAN_100 = "timer_0";
  private static final String TIMER_DRAWABLE_PREFIX = "timer_";

  public PlayerWaitingAnimationDrawable (ThemeManager themeManager, long waitingTime) {
    setOneShot(true);

    for (int i = 1; i <= NUMBER_OF_FRAMES; i++) {
      // Pads the index to three digits: 7 gives timer_007, 42 gives timer_042, 150 gives
      // timer_150.
      String resourceName = (i < 10) ? TIMER_DRAWABLE_PREFIX_LESS_THAN_10 :
          (i < 100) ? TIMER_DRAWABLE_PREFIX_LESS_THAN_100 : TIMER_DRAWABLE_PREFIX;
      resourceName += String.valueOf(i);

      int resId = themeManager.getDrawableId(resourceName);
      Drawable frame = ResourcesCompat.getDrawable(themeManager, resId, null);
      // Integer division drops the remainder: 15000 ms gives 100 ms per frame, while 1000 ms gives
      // 6 ms and a 900 ms total; toIntExact throws if a per-frame value exceeds the int range.
      addFrame(frame, Math.toIntExact(waitingTime / NUMBER_OF_FRAMES));
    }
  }
}
