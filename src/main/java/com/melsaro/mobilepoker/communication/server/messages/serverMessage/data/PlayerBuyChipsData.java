/*
 * Records one chip purchase by a player at a table; the amount is a long, and all three fields are
 * read-only and stay 0 unless filled.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A player bought chips at a table.
 */
public class PlayerBuyChipsData extends BaseObject {

    private int idTable;
    private int idPlayer;
    private long amount;

    private PlayerBuyChipsData() {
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
