package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * Start (or stop) choosing a seat for the rotate-seats spell on a table.
 */
public class LocalSpellSeatChangeActivationData {

    private final int tableId;
    private final boolean active;

    public LocalSpellSeatChangeActivationData(int tableId, boolean active) {
        this.tableId = tableId;
        this.active = active;
    }

    public int getTableId() {
        return tableId;
    }

    public boolean isActive() {
        return active;
    }
}
