/*
 * Packs a shot at one board block into a BATTLE_SHIPS_HIT request: create copies three ids into a
 * Data holder and passes it to the private constructor.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * A shot at one block of the battle-ships board.
 *
 * JSON data: {"handId", "gameId", "blockId"}.
 */
public class BattleShipsHitRequest extends MessageRequest {

    private BattleShipsHitRequest(Data data) {
        super(RequestType.BATTLE_SHIPS_HIT, data);
    }

    /**
     * No ids are checked here. All three parameters are int, so handId, gameId and blockId passed
     * in the wrong order still compile but land in the wrong fields.
     */
    public static BattleShipsHitRequest create(int handId, int gameId, int blockId) {
        Data data = new Data();
        data.handId = handId;
        data.gameId = gameId;
        data.blockId = blockId;
        return new BattleShipsHitRequest(data);
    }

    private static final class Data {
        private int handId;
        private int gameId;
        private int blockId;
    }
}
