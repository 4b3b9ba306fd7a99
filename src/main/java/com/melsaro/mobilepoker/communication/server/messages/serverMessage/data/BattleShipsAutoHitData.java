/*
 * Read-only pair naming a tournament and the board field (blockId) that was hit automatically;
 * each getter returns 0 if its field was never filled.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A field was hit automatically.
 */
public class BattleShipsAutoHitData extends BaseObject {

    private int idTournament;
    private int blockId;

    private BattleShipsAutoHitData() {
    }

    public int getIdTournament() {
        return idTournament;
    }

    public int getBlockId() {
        return blockId;
    }
}
