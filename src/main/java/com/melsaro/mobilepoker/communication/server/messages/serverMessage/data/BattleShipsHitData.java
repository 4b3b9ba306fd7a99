/*
 * Reports the result of one hit: the block id and an Error value, where NO_ERROR is the success
 * case and the other seven name a rejection.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The answer to a hit.
 */
public class BattleShipsHitData extends BaseObject {

    private int blockId;
    private Error errorCode;

    private BattleShipsHitData() {
    }

    public int getBlockId() {
        return blockId;
    }

    public Error getErrorCode() {
        return errorCode;
    }

    /**
     * The errors cover unknown board, table, tournament and player ids, and refusals for a missing
     * token, a rock field or an already opened field.
     */
    public enum Error {
        NO_ERROR,
        BATTLE_SHIP_WRONG_ID,
        TABLE_DOES_NOT_EXIST,
        TOURNAMENT_DO_NOT_EXIST,
        BATTLE_SHIP_HIT_REJECTED_NO_TOKEN,
        BATTLE_SHIP_HIT_REJECTED_ROCK_FIELD,
        BATTLE_SHIP_HIT_REJECTED_FIELD_OPENED,
        BATTLE_SHIP_HIT_REJECTED_UNKNOWN_PLAYER
    }
}
