/*
 * Tells the service that a table's play-again tournament offer was used. create wraps the table id
 * in LocalConsumePlayAgainTournamentData, and the private constructor fixes the type to
 * LOCAL_CONSUME_PLAY_AGAIN_TOURNAMENT_MESSAGE.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalConsumePlayAgainTournamentData;

public class LocalConsumePlayAgainTournamentRequest extends LocalMessageRequest {

    private LocalConsumePlayAgainTournamentRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * Each call builds a new request, so sending the same table id twice gives two separate
     * requests.
     */
    public static LocalConsumePlayAgainTournamentRequest create(int tableId) {
        return new LocalConsumePlayAgainTournamentRequest(LocalRequestType.LOCAL_CONSUME_PLAY_AGAIN_TOURNAMENT_MESSAGE, new LocalConsumePlayAgainTournamentData(tableId));
    }
}
