package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * The table whose buy-chips dialog should open.
 */
public class LocalOpenBuyChipsDialogData {

    private final int tableId;

    public LocalOpenBuyChipsDialogData(int tableId) {
        this.tableId = tableId;
    }

    public int getTableId() {
        return tableId;
    }
}
