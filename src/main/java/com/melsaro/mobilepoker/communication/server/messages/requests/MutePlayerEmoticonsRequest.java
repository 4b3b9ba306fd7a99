/*
 * Wraps a player id and a table id in a MUTE_PLAYER_EMOTICONS request built by create.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Hides a player's emoticons on a table.
 *
 * JSON data: {"playerId", "tableId"}.
 */
public class MutePlayerEmoticonsRequest extends MessageRequest {

    private MutePlayerEmoticonsRequest(Data data) {
        super(RequestType.MUTE_PLAYER_EMOTICONS, data);
    }

    /**
     * Both ids are int, player first and table second. Swapped arguments compile but name the
     * wrong player and table.
     */
    public static MutePlayerEmoticonsRequest create(int playerId, int tableId) {
        Data data = new Data();
        data.playerId = playerId;
        data.tableId = tableId;
        return new MutePlayerEmoticonsRequest(data);
    }

    private static final class Data {
        private int playerId;
        private int tableId;
    }
}
