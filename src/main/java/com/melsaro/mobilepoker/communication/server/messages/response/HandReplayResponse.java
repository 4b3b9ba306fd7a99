package com.melsaro.mobilepoker.communication.server.messages.response;

import com.melsaro.mobilepoker.communication.server.messages.data.HandReplayData;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A HAND_REPLAY_DATA frame: the events of one hand to replay.
 */
public class HandReplayResponse extends BaseObject {

    private HandReplayData data;

    private HandReplayResponse() {
    }

    public HandReplayData getData() {
        return data;
    }
}
