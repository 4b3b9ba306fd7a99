package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A package of currency on sale; PokerData looks packages up by id.
 */
public class CurrencyPackage extends BaseObject {

    private int id;
    private int currencyId;
    private long amount;
    private long price;

    private CurrencyPackage() {
    }

    public int getId() {
        return id;
    }

    public int getCurrencyId() {
        return currencyId;
    }
}
