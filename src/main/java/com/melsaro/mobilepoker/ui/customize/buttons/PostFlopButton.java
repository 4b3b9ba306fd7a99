package com.melsaro.mobilepoker.ui.customize.buttons;

import com.melsaro.mobilepoker.R;

/**
 * The post-flop passive bet buttons; the multiplier applies to the pot, a negative one means
 * all-in, 0 no button. Their ids differ from the pre-flop and percent ones.
 */
public enum PostFlopButton {
    POST_FLOP_BUTTON_NO_BUTTON(100, 0, R.string.customize_button_no_button),
    POST_FLOP_BUTTON_QUARTER_POT(101, 0.25, R.string.customize_button_quarter_pot),
    POST_FLOP_BUTTON_THIRD_POT(102, 1.0 / 3, R.string.customize_button_third_pot),
    POST_FLOP_BUTTON_HALF_POT(103, 0.5, R.string.customize_button_half_pot),
    POST_FLOP_BUTTON_TWO_THIRDS_OF_POT(104, 2.0 / 3, R.string.customize_button_two_thirds_pot),
    POST_FLOP_BUTTON_THREE_FOURTHS_OF_POT(105, 0.75, R.string.customize_button_three_fourths_pot),
    POST_FLOP_BUTTON_POT(106, 1, R.string.customize_button_pot),
    POST_FLOP_BUTTON_ALL_IN(107, -1, R.string.customize_button_all_in);

    private final int id;
    private final double multiplier;
    private final int resourceId;

    PostFlopButton(int id, double multiplier, int resourceId) {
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
    public static PostFlopButton getByValue(int id) {
        for (PostFlopButton button : values()) {
            if (button.id == id) {
                return button;
            }
        }
        return null;
    }
}
