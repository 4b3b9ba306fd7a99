/*
 * Immutable carrier of the id of the table whose hand replay a stop request targets, fixed at
 * construction.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.data;

public class LocalHandReplayStopData {

    private final int tableId;

    public LocalHandReplayStopData(int tableId) {
        this.tableId = tableId;
    }

    public int getTableId() {
        return tableId;
    }
}
