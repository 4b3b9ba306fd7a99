package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A refer-a-friend bonus in one currency; PokerData lists them by currency.
 */
public class RAFBonusData extends BaseObject {

    private int currencyId;
    private long amount;

    private RAFBonusData() {
    }

    public int getCurrencyId() {
        return currencyId;
    }
}
