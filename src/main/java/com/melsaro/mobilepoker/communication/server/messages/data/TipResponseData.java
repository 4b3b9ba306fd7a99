package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A player's new balance at a table after tipping the dealer.
 */
public class TipResponseData extends BaseObject {

    private int idTable;
    private int idPlayer;
    private long playerBalance;

    private TipResponseData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public long getPlayerBalance() {
        return playerBalance;
    }
}
