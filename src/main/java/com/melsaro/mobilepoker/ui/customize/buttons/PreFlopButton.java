package com.melsaro.mobilepoker.ui.customize.buttons;

import com.melsaro.mobilepoker.R;

/**
 * The pre-flop passive bet buttons. The multiplier applies to 2 × big blind (3 BB = 1.5), except
 * for POT, which applies to the pot; a negative multiplier means all-in, 0 no button.
 */
public enum PreFlopButton {
    PRE_FLOP_BUTTON_NO_BUTTON(0, 0, R.string.customize_button_no_button),
    PRE_FLOP_BUTTON_BB(1, 1, R.string.customize_button_2bb),
    PRE_FLOP_BUTTON_3BB(2, 1.5, R.string.customize_button_3bb),
    PRE_FLOP_BUTTON_4BB(3, 2, R.string.customize_button_4bb),
    PRE_FLOP_BUTTON_5BB(4, 2.5, R.string.customize_button_5bb),
    PRE_FLOP_BUTTON_10BB(5, 5, R.string.customize_button_10bb),
    PRE_FLOP_BUTTON_POT(6, 1, R.string.customize_button_pot),
    PRE_FLOP_BUTTON_ALL_IN(7, -1, R.string.customize_button_all_in);

    private final int id;
    private final double multiplier;
    private final int resourceId;

    PreFlopButton(int id, double multiplier, int resourceId) {
        this.id = id;
        this.multiplier = multiplier;
        this.resourceId = resourceId;
    }

    public int getId() {
        return id;
    }

    public double getMultiplier() {
        return multiplier;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Null for an id no button has.
     */
    public static PreFlopButton getByValue(int id) {
        for (PreFlopButton button : values()) {
            if (button.id == id) {
                return button;
            }
        }
        return null;
    }
}
