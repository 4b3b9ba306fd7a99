package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The bets of the round go to the pot (or are split into side pots).
 */
public class MoveToPotData extends BaseObject {

    private int idTable;
    private long pot;

    private MoveToPotData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public long getPot() {
        return pot;
    }
}
