/*
 * Tells that a player at a table gets an amount back from his bet; the three fields are set only
 * when the object is deserialized.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * An uncalled bet goes back to the player.
 */
public class ReturnBackMoneyData extends BaseObject {

    private int idTable;
    private int idPlayer;
    private long amount;

    private ReturnBackMoneyData() {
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
