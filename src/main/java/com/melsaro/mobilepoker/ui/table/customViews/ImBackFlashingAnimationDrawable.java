package com.melsaro.mobilepoker.ui.table.customViews;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;

/**
 * The flashing background of the "I'm back" button: the button's background alternates with its
 * highlighted form until stopped.
 */
public class ImBackFlashingAnimationDrawable extends AnimationDrawable {

    private static final int FRAME_DURATION = 500;

    public ImBackFlashingAnimationDrawable(Resources resources) {
        Drawable normal = ResourcesCompat.getDrawable(resources, R.drawable.leave_table_sitout_iam_back, null);
        Drawable highlighted = ResourcesCompat.getDrawable(resources, R.drawable.leave_table_sitout_iam_back_highlighted, null);
        addFrame(normal, FRAME_DURATION);
        addFrame(highlighted, FRAME_DURATION);
        setOneShot(false);
    }
}
