/*
 * Immutable carrier of the id of the table whose hand replay a play/pause request targets.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.data;

public class LocalHandReplayPlayPauseData {

    private final int tableId;

    public LocalHandReplayPlayPauseData(int tableId) {
        this.tableId = tableId;
    }

    public int getTableId() {
        return tableId;
    }
}
