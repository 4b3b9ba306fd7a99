/*
 * Immutable carrier of the id of the table whose hand replay a skip-next request targets; it holds
 * nothing else.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.data;

public class LocalHandReplaySkipNextRequestData {

    private final int tableId;

    public LocalHandReplaySkipNextRequestData(int tableId) {
        this.tableId = tableId;
    }

    public int getTableId() {
        return tableId;
    }
}
