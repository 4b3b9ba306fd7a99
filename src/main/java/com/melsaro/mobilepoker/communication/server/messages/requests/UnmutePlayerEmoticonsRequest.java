/*
 * Wraps a player id and a table id in an UNMUTE_PLAYER_EMOTICONS request built by create.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Shows a player's emoticons again on a table.
 *
 * JSON data: {"playerId", "tableId"}.
 */
public class UnmutePlayerEmoticonsRequest extends MessageRequest {

    private UnmutePlayerEmoticonsRequest(Data data) {
        super(RequestType.UNMUTE_PLAYER_EMOTICONS, data);
    }

    /**
     * Both ids are int, player first and table second, the same order as the mute request. Swapped
     * arguments still compile.
     */
    public static UnmutePlayerEmoticonsRequest create(int playerId, int tableId) {
        Data data = new Data();
        data.playerId = playerId;
        data.tableId = tableId;
        return new UnmutePlayerEmoticonsRequest(data);
    }

    private static final class Data {
        private int playerId;
        private int tableId;
    }
}
