/*
 * Sends the discard decision of a draw hand: create bundles the table id, the hand number and
 * standPat into LocalDiscardCardsData under LOCAL_DISCARD_CARDS_MESSAGE.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalDiscardCardsData;

public class LocalDiscardCardsRequest extends LocalMessageRequest {

    private LocalDiscardCardsRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * handNumber is a long that names the hand the choice belongs to. standPat true keeps every
     * card, and false replaces the marked ones.
     */
    public static LocalDiscardCardsRequest create(int tableId, long handNumber, boolean standPat) {
        return new LocalDiscardCardsRequest(LocalRequestType.LOCAL_DISCARD_CARDS_MESSAGE, new LocalDiscardCardsData(tableId, handNumber, standPat));
    }
}
