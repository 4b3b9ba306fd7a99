package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * The table whose add-on offer was answered.
 */
public class LocalAddOnConsumedData {

    private final int tableId;

    public LocalAddOnConsumedData(int tableId) {
        this.tableId = tableId;
    }

    public int getTableId() {
        return tableId;
    }
}
