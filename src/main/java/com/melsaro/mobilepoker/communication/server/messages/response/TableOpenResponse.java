package com.melsaro.mobilepoker.communication.server.messages.response;

import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.ui.table.data.TableSummariesData;

/**
 * A TABLE_OPEN frame: the table to open, its type (a TableType value) and its summary (ring or
 * tournament, whichever is set).
 */
public class TableOpenResponse extends BaseObject {

    private int tableId;
    private int tableType;
    private boolean sitting;
    private RingSummariesData ringSummaries;
    private TournamentSummaries tournamentSummaries;

    private TableOpenResponse() {
    }

    public int getTableId() {
        return tableId;
    }

    public int getTableType() {
        return tableType;
    }

    public boolean isSitting() {
        return sitting;
    }

    public TableSummariesData<?> getTableSummariesData() {
        if (ringSummaries != null) {
            return ringSummaries;
        }
        return tournamentSummaries;
    }
}
