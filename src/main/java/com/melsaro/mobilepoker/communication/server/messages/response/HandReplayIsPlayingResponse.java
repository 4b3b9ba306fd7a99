package com.melsaro.mobilepoker.communication.server.messages.response;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * Whether the replay at a table is playing (HAND_REPLAY_PLAY_PAUSE); made by the app itself.
 */
public class HandReplayIsPlayingResponse extends BaseObject {

    private boolean playing;
    private int tableId;

    private HandReplayIsPlayingResponse() {
    }

    public HandReplayIsPlayingResponse(boolean isPlaying, int tableId) {
        this.playing = isPlaying;
        this.tableId = tableId;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getTableId() {
        return tableId;
    }
}
