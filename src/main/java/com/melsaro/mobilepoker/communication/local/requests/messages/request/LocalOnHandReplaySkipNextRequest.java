/*
 * Builds the hand-replay skip-next request for one table: LOCAL_HAND_REPLAY_SKIP_NEXT_MESSAGE with
 * the table id in a LocalHandReplaySkipNextRequestData.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalHandReplaySkipNextRequestData;

public class LocalOnHandReplaySkipNextRequest extends LocalMessageRequest {

    private LocalOnHandReplaySkipNextRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * Only the table id is carried; no step count or position goes with it, and the id is not
     * checked here.
     */
    public static LocalOnHandReplaySkipNextRequest create(int tableId) {
        return new LocalOnHandReplaySkipNextRequest(LocalRequestType.LOCAL_HAND_REPLAY_SKIP_NEXT_MESSAGE, new LocalHandReplaySkipNextRequestData(tableId));
    }
}
