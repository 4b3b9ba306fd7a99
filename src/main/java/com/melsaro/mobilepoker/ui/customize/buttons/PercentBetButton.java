package com.melsaro.mobilepoker.ui.customize.buttons;

/**
 * The post-flop buttons whose share of the pot the player types (EnterPercentDialog); one per
 * slot and limit type, so each keeps its own stored percentage (CustomizePreferences).
 */
public enum PercentBetButton {
    POST_FLOP_BUTTON_1_PERCENT(201),
    POST_FLOP_BUTTON_2_PERCENT(202),
    POST_FLOP_BUTTON_3_PERCENT(203),
    POST_FLOP_BUTTON_1_PERCENT_NL(211),
    POST_FLOP_BUTTON_2_PERCENT_NL(212),
    POST_FLOP_BUTTON_3_PERCENT_NL(213);

    private final int id;

    PercentBetButton(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Null for an id that is not a percent button.
     */
    public static PercentBetButton getByValue(int id) {
        for (PercentBetButton button : values()) {
            if (button.id == id) {
                return button;
            }
        }
        return null;
    }
}
