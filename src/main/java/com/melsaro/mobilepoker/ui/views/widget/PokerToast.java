package com.melsaro.mobilepoker.ui.views.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages shown over the screen.
 */
public class PokerToast {

    private PokerToast() {
    }

    /**
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}.
     */
    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
