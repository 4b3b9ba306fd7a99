/*
 * Reports the discard mark of one card: create builds a LocalCardSelectedData, and the private
 * constructor ties it to LOCAL_CARD_SELECTED_MESSAGE.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalCardSelectedData;

public class LocalCardSelectedRequest extends LocalMessageRequest {

    private LocalCardSelectedRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * cardIndex is passed on unchecked; create(2, true) carries slot 2 marked, and create(2,
     * false) the same slot unmarked.
     */
    public static LocalCardSelectedRequest create(int cardIndex, boolean selected) {
        return new LocalCardSelectedRequest(LocalRequestType.LOCAL_CARD_SELECTED_MESSAGE, new LocalCardSelectedData(cardIndex, selected));
    }
}
