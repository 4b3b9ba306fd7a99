/*
 * Wraps a player id and the note text in a SET_PLAYER_NOTE request built by create.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * The text of the user's note on a player.
 *
 * JSON data: {"playerId", "note"}.
 */
public class SetPlayerNoteRequest extends MessageRequest {

    private SetPlayerNoteRequest(Data data) {
        super(RequestType.SET_PLAYER_NOTE, data);
    }

    /**
     * note is copied without checks, so an empty string or null is sent as it is.
     */
    public static SetPlayerNoteRequest create(int playerId, String note) {
        Data data = new Data();
        data.playerId = playerId;
        data.note = note;
        return new SetPlayerNoteRequest(data);
    }

    private static final class Data {
        private int playerId;
        private String note;
    }
}
