package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * The table that becomes the active one.
 */
public class LocalChangeActiveTableData {

    private final int tableId;

    public LocalChangeActiveTableData(int tableId) {
        this.tableId = tableId;
    }

    public int getTableId() {
        return tableId;
    }
}
