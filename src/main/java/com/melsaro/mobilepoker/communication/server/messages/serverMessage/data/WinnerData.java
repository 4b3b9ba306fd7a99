package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A player wins the hand (by strongest hand, split or fold, per the message type).
 */
public class WinnerData extends BaseObject {

    private int idTable;
    private int idPlayer;
    private long amount;

    private WinnerData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public long getAmount() {
        return amount;
    }
}
