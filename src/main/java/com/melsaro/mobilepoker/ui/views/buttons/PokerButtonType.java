/*
 * Pairs each button look with a background drawable and a text colour resource.
 * PokerButton.changePokerButtonType reads both through the getters.
 */
package com.melsaro.mobilepoker.ui.views.buttons;

import com.melsaro.mobilepoker.R;

/**
 * Looks of a {@link PokerButton}: its background and text colour.
 */
public enum PokerButtonType {
    MAIN_BUTTON(R.drawable.poker_button_main_background, R.color.poker_button_text),
    /**
     * Both types use the same text colour, poker_button_text, and differ only in their background.
     */
    RED_BUTTON(R.drawable.poker_button_red_background, R.color.poker_button_text);

    private final int backgroundResId;
    private final int textColorResId;

    PokerButtonType(int backgroundResId, int textColorResId) {
        this.backgroundResId = backgroundResId;
        this.textColorResId = textColorResId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getTextColorResId() {
        return textColorResId;
    }
}
