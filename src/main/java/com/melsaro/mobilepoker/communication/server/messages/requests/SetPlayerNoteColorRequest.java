/*
 * Wraps a player id and a packed ARGB color in a SET_PLAYER_NOTE_COLOR request built by create.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * The color (ARGB) of the user's note on a player.
 *
 * JSON data: {"playerId", "color"}.
 */
public class SetPlayerNoteColorRequest extends MessageRequest {

    private SetPlayerNoteColorRequest(Data data) {
        super(RequestType.SET_PLAYER_NOTE_COLOR, data);
    }

    /**
     * The color is one int holding alpha, red, green and blue in its four bytes from high to low.
     * For example, opaque red is 0xFFFF0000.
     */
    public static SetPlayerNoteColorRequest create(int playerId, int color) {
        Data data = new Data();
        data.playerId = playerId;
        data.color = color;
        return new SetPlayerNoteColorRequest(data);
    }

    private static final class Data {
        private int playerId;
        private int color;
    }
}
