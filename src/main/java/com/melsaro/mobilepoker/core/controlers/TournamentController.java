/*
 * Keeps the lobby's tournament lists in step with PokerData. A tournament summary refreshes only
 * the list for that summary's table type, while a filter or currency change refreshes all three
 * tournament lists. Both paths end in updateTables. That method reads the current list and the
 * filter state, then dispatches them together with the default currency and the tickets.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.lobby.tournament.TournamentCallback;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.util.List;

/**
 * The lobby's tournament lists, one per table type, as the list screens read them on connecting:
 * after a tournament summary (its own type's list), and after a filter or currency change (every
 * tournament type's list).
 */
public class TournamentController extends DefaultController<TournamentCallback> {

    /**
     * These are the types refreshed on a filter or currency change. Other TableType values are not
     * refreshed by those local requests.
     */
    private static final TableType[] TOURNAMENT_TYPES = {TableType.TOURNAMENT, TableType.SIT_N_GO, TableType.SPIN_N_GO};

    private final PokerData pokerData;

    public TournamentController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType == ResponseType.TOURNAMENT_SUMMARY && data != null) {
            TableType tableType = TableType.getByValue(((TournamentSummaries) data).getType());
            // When getByValue gives null for the summary's type, no list is refreshed.
            if (tableType != null) {
                updateTables(tableType);
            }
        }
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);

        switch (request.getLocalRequestType()) {
            case LOCAL_UPDATE_FILTER_MESSAGE:
            case LOCAL_CHANGE_CURRENCY_MESSAGE:
                for (TableType tableType : TOURNAMENT_TYPES) {
                    updateTables(tableType);
                }
                break;
            default:
                break;
        }
    }

    private void updateTables(TableType tableType) {
        List<TournamentSummaries> tournaments = pokerData.getTableSummariesDataList(tableType);
        // The filter state is read from the ALL entry, not per type. So one active filter marks
        // every tournament list as filtered, and a missing ALL entry counts as no filter.
        Filters filters = pokerData.getFilters(TableType.ALL);
        boolean isAnyFilterActive = filters != null && filters.isAnyFilterActive();
        // The list and the filter flag are captured before dispatch. The default currency and the
        // tickets are read inside the lambda, when each callback runs.
        dispatchData(callback -> callback.updateTables(tournaments, tableType,
                pokerData.getDefaultCurrency(), pokerData.getTickets(), isAnyFilterActive));
    }
}
