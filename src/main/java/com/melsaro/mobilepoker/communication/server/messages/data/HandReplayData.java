package com.melsaro.mobilepoker.communication.server.messages.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * A recorded hand: its server messages in order, read one at a time by the replay.
 */
public class HandReplayData extends BaseObject {

    private List<ServerMessageData> events;
    @JsonIgnore
    private int nextEventIndex;

    private HandReplayData() {
    }

    /**
     * The next event, moving past it; null once every event has been read.
     */
    public ServerMessageData getNextEvent() {
        if (events == null || nextEventIndex >= events.size()) {
            return null;
        }
        return events.get(nextEventIndex++);
    }
}
