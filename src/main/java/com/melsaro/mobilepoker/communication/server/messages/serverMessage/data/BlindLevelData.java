/*
 * Carries a table id with its new small blind and ante as long amounts; no big blind value is part
 * of this data.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The blinds of a table changed.
 */
public class BlindLevelData extends BaseObject {

    private int idTable;
    private long smallBlindAmount;
    private long anteAmount;

    private BlindLevelData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public long getSmallBlindAmount() {
        return smallBlindAmount;
    }

    public long getAnteAmount() {
        return anteAmount;
    }
}
