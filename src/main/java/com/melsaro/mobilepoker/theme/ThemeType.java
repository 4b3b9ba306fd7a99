package com.melsaro.mobilepoker.theme;

import androidx.annotation.StyleRes;

import com.melsaro.mobilepoker.R;

/**
 * Window style of a screen, applied by StockActivity before its content is set.
 */
public enum ThemeType {
    THEME_NO_ACTION_BAR(R.style.AppTheme_NoActionBar),
    THEME_WITH_ACTION_BAR(R.style.AppTheme_WithActionBar);

    @StyleRes
    private final int styleId;

    ThemeType(@StyleRes int styleId) {
        this.styleId = styleId;
    }

    @StyleRes
    public int getStyleId() {
        return styleId;
    }

    public boolean hasActionBar() {
        return this == THEME_WITH_ACTION_BAR;
    }
}
