package com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums;

/**
 * The kind of a hand, as the server rates it (HandStrengthData.getValue(), PlayerHandResultData.getHandResult()).
 */
public enum HandType {
    HIDDEN(0),
    HIGH(1),
    PAIR(2),
    TWO_PAIR(3),
    TRIPLE(4),
    STRAIGHT(5),
    FLUSH(6),
    FULL_HOUSE(7),
    FOUR_OF_KIND(8),
    STRAIGHT_FLUSH(9),
    BADUGI_1_CARD(10),
    BADUGI_2_CARDS(11),
    BADUGI_3_CARDS(12),
    BADUGI_4_CARDS(13),
    LO(14);

    private final int value;

    HandType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a value no constant has.
     */
    public static HandType getByValue(int value) {
        for (HandType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
