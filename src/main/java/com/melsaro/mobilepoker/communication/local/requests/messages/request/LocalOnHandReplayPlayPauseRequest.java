/*
 * Builds the hand-replay play/pause request for one table: LOCAL_HAND_REPLAY_PLAY_PAUSE_MESSAGE
 * with the table id in a LocalHandReplayPlayPauseData.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalHandReplayPlayPauseData;

public class LocalOnHandReplayPlayPauseRequest extends LocalMessageRequest {

    private LocalOnHandReplayPlayPauseRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * The table id is the whole payload and is not range-checked, so any int, zero or negative
     * included, goes in as given.
     */
    public static LocalOnHandReplayPlayPauseRequest create(int tableId) {
        return new LocalOnHandReplayPlayPauseRequest(LocalRequestType.LOCAL_HAND_REPLAY_PLAY_PAUSE_MESSAGE, new LocalHandReplayPlayPauseData(tableId));
    }
}
