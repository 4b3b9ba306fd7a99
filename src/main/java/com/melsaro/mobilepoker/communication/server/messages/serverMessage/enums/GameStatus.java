package com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums;

/**
 * The round a table is in; TableInformationData.getStatus() holds its value.
 */
public enum GameStatus {
    WAITING_PLAYERS(0),
    PRE_FLOP(1),
    FLOP(2),
    TURN(3),
    RIVER(4),
    SHOWDOWN(5),
    TRIPLE_DRAW_BETTING_ROUND_1(6),
    REPLACE_CARDS_1(7),
    TRIPLE_DRAW_BETTING_ROUND_2(8),
    REPLACE_CARDS_2(9),
    TRIPLE_DRAW_BETTING_ROUND_3(10),
    REPLACE_CARDS_3(11),
    TRIPLE_DRAW_BETTING_ROUND_4(12);

    private final int value;

    GameStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A betting round of a draw game.
     */
    public boolean isDrawRound() {
        return this == TRIPLE_DRAW_BETTING_ROUND_1 || this == TRIPLE_DRAW_BETTING_ROUND_2
                || this == TRIPLE_DRAW_BETTING_ROUND_3 || this == TRIPLE_DRAW_BETTING_ROUND_4;
    }

    /**
     * A round where players replace cards.
     */
    public boolean isCardReplacing() {
        return this == REPLACE_CARDS_1 || this == REPLACE_CARDS_2 || this == REPLACE_CARDS_3;
    }

    /**
     * Null for a value no constant has.
     */
    public static GameStatus getByValue(int value) {
        for (GameStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
