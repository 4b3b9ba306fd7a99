package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * The table the table screen switched to.
 */
public class LocalSwitchTableData {

    private final int tableId;

    public LocalSwitchTableData(int tableId) {
        this.tableId = tableId;
    }

    public int getTableId() {
        return tableId;
    }
}
