package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The blinds of a table changed.
 */
public class BlindLevelData extends BaseObject {

    private int idTable;
    private long smallBlind;
    private long bigBlind;

    private BlindLevelData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public long getSmallBlind() {
        return smallBlind;
    }

    public long getBigBlind() {
        return bigBlind;
    }
}
