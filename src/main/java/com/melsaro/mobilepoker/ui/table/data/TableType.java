package com.melsaro.mobilepoker.ui.table.data;

/**
 * The kinds of tables of the lobby. The int values are what bundles, filters and the server's
 * table type fields carry; ALL stands for every kind at once (the lobby-wide filters).
 */
public enum TableType {
    ALL(0),
    RING(1),
    TOURNAMENT(2),
    SIT_N_GO(3),
    SPIN_N_GO(4),
    /**
     * Ring tables the server picks for the player.
     */
    PLAY_NOW(5);

    private final int value;

    TableType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a value no constant has.
     */
    public static TableType getByValue(int value) {
        for (TableType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
