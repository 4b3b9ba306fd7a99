/*
 * Maps the numeric session type ids used by table and hand sessions to constants, with getById for
 * the reverse lookup.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table;

public enum TableSessionType {

    RING(1),
    TOURNAMENT(2);

    private final int id;

    TableSessionType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Null for an id no constant has.
     */
    public static TableSessionType getById(int id) {
        // A linear scan over the two constants; for example, getById(2) returns TOURNAMENT.
        for (TableSessionType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
