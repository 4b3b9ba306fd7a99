/*
 * Builds the LOCAL_OPEN_TOURNAMENT_TABLE_MESSAGE request. Unlike most requests beside it, it
 * passes the caller's object as the payload itself rather than wrapping it in a Local data class.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.tables.TournamentDetailsTableData;

/**
 * Opens the user's own tournament table; getData() is the TournamentDetailsTableData.
 */
public class LocalOpenTournamentTableRequest extends LocalMessageRequest {

    private LocalOpenTournamentTableRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * A null tournamentData is not rejected here; it is handed to the constructor as given.
     */
    public static LocalOpenTournamentTableRequest create(TournamentDetailsTableData tournamentData) {
        return new LocalOpenTournamentTableRequest(LocalRequestType.LOCAL_OPEN_TOURNAMENT_TABLE_MESSAGE, tournamentData);
    }
}
