/*
 * Immutable carrier of a single table id, set once by the constructor, with no checks and no other
 * state.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * The table being left.
 */
public class LocalLeaveTableData {

    private final int tableId;

    public LocalLeaveTableData(int tableId) {
        this.tableId = tableId;
    }

    public int getTableId() {
        return tableId;
    }
}
