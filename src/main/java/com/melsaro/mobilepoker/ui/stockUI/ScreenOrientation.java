package com.melsaro.mobilepoker.ui.stockUI;

import android.content.res.Configuration;

/**
 * Orientation class of a screen. ANY stands for "not bound to an orientation" where a value is
 * looked up for no particular screen.
 */
public enum ScreenOrientation {
    ANY,
    REGULAR_PORTRAIT,
    REGULAR_LANDSCAPE;

    public static ScreenOrientation from(Configuration configuration) {
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? REGULAR_LANDSCAPE : REGULAR_PORTRAIT;
    }

    public boolean isAnyPortrait() {
        return this == REGULAR_PORTRAIT;
    }

    public boolean isAnyLandscape() {
        return this == REGULAR_LANDSCAPE;
    }

    public boolean isRegularPortrait() {
        return this == REGULAR_PORTRAIT;
    }

    public boolean isRegularLandscape() {
        return this == REGULAR_LANDSCAPE;
    }
}
