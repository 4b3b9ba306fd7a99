/*
 * Wraps a hand id in a HAND_REPLAY request through create and a private constructor.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Asks for the replay of a played hand.
 *
 * JSON data: {"handId"}.
 */
public class HandReplayRequest extends MessageRequest {

    private HandReplayRequest(Data data) {
        super(RequestType.HAND_REPLAY, data);
    }

    /**
     * handId is a long, unlike the int table ids of the other requests, and is not checked.
     */
    public static HandReplayRequest create(long handId) {
        Data data = new Data();
        data.handId = handId;
        return new HandReplayRequest(data);
    }

    private static final class Data {
        private long handId;
    }
}
