/*
 * Builds the hand-replay stop request for one table: LOCAL_HAND_REPLAY_STOP_MESSAGE with the table
 * id in a LocalHandReplayStopData.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalHandReplayStopData;

public class LocalOnHandReplayStopRequest extends LocalMessageRequest {

    private LocalOnHandReplayStopRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * Like the play/pause and skip-next factories, this takes only the table id and passes it on
     * unchecked.
     */
    public static LocalOnHandReplayStopRequest create(int tableId) {
        return new LocalOnHandReplayStopRequest(LocalRequestType.LOCAL_HAND_REPLAY_STOP_MESSAGE, new LocalHandReplayStopData(tableId));
    }
}
