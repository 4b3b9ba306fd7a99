/*
 * Carries the player's chosen hole-card order to the service. create wraps the CardSortType in
 * LocalCardSortData under LOCAL_CARD_SORT_MESSAGE, and the private constructor keeps any other
 * pairing out.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalCardSortData;
import com.melsaro.mobilepoker.ui.table.data.CardSortType;

public class LocalCardSortRequest extends LocalMessageRequest {

    private LocalCardSortRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * A null cardSortType is not rejected; it reaches the receiver inside the data object.
     */
    public static LocalCardSortRequest create(CardSortType cardSortType) {
        return new LocalCardSortRequest(LocalRequestType.LOCAL_CARD_SORT_MESSAGE, new LocalCardSortData(cardSortType));
    }
}
