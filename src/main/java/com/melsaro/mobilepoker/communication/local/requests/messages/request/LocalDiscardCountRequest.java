/*
 * Reports how many hole cards are marked for discard: create wraps the count in
 * LocalDiscardCountData and tags it LOCAL_DISCARD_COUNT_MESSAGE.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalDiscardCountData;

public class LocalDiscardCountRequest extends LocalMessageRequest {

    private LocalDiscardCountRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * count is not checked, so zero or a negative number is carried as given.
     */
    public static LocalDiscardCountRequest create(int count) {
        return new LocalDiscardCountRequest(LocalRequestType.LOCAL_DISCARD_COUNT_MESSAGE, new LocalDiscardCountData(count));
    }
}
