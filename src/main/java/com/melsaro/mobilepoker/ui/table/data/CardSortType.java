package com.melsaro.mobilepoker.ui.table.data;

/**
 * Order in which a player's cards are shown. The int values are what the settings store.
 */
public enum CardSortType {
    /**
     * Nothing stored yet.
     */
    NO_USER_PREFERENCE(-1),
    /**
     * The order the cards were dealt in.
     */
    DEFAULT(0),
    HIGH_TO_LOW(1),
    LOW_TO_HIGH(2),
    /**
     * Grouped by suit, high to low within a suit.
     */
    BY_SUIT(3),
    /**
     * Sorting does not apply (the game's cards are not sorted, or no table): no sort option shows.
     */
    HIDDEN(4);

    private final int value;

    CardSortType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value gives NO_USER_PREFERENCE.
     */
    public static CardSortType getByValue(int value) {
        for (CardSortType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NO_USER_PREFERENCE;
    }
}
