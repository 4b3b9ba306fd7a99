package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * The table whose "play again" tournament offer was used.
 */
public class LocalConsumePlayAgainTournamentData {

    private final int tableId;

    public LocalConsumePlayAgainTournamentData(int tableId) {
        this.tableId = tableId;
    }

    public int getTableId() {
        return tableId;
    }
}
