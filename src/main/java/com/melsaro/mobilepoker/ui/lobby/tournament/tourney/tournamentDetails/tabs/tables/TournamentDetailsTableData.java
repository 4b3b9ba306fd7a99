package com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.tables;

import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;

/**
 * A table of a tournament: the tournament's summaries and the id of one of its tables, as the
 * details screen opens it.
 */
public class TournamentDetailsTableData {
    private final TournamentSummaries tournamentSummaries;
    private int tableId;

    public TournamentDetailsTableData(TournamentSummaries tournamentSummaries) {
        this.tournamentSummaries = tournamentSummaries;
    }

    public TournamentSummaries getTournamentSummaries() {
        return tournamentSummaries;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }
}
