/*
 * Builds the LOCAL_SWIPE_TO_MOVE_MESSAGE request with the enabled flag in a LocalSwipeToMoveData.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalSwipeToMoveData;

public class LocalSwipeToMoveRequest extends LocalMessageRequest {

    private LocalSwipeToMoveRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * Only the flag is carried, with no table id, so this request does not scope the setting to a
     * table.
     */
    public static LocalSwipeToMoveRequest create(boolean enabled) {
        return new LocalSwipeToMoveRequest(LocalRequestType.LOCAL_SWIPE_TO_MOVE_MESSAGE, new LocalSwipeToMoveData(enabled));
    }
}
