package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One balance of the player: its type, currency id and value.
 */
public class PlayerBalanceData extends BaseObject {

    private int type;
    private int currency;
    private long value;

    private PlayerBalanceData() {
    }

    public int getType() {
        return type;
    }

    public int getCurrency() {
        return currency;
    }

    public long getValue() {
        return value;
    }
}
