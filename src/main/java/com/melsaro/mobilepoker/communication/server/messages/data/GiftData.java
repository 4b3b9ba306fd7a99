package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A gift (locked bonus) the player holds in one currency; PokerData lists them by currency.
 */
public class GiftData extends BaseObject {

    private int id;
    private int currencyId;
    private long value;

    private GiftData() {
    }

    public int getId() {
        return id;
    }

    public int getCurrencyId() {
        return currencyId;
    }
}
