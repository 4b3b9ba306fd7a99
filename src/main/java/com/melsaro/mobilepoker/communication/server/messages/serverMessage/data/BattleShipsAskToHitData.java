package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The player may hit a field until the given time (epoch millis).
 */
public class BattleShipsAskToHitData extends BaseObject {

    private int idTournament;
    private long remainingTimeInMillis;

    private BattleShipsAskToHitData() {
    }

    public int getIdTournament() {
        return idTournament;
    }

    public long getRemainingTimeInMillis() {
        return remainingTimeInMillis;
    }
}
