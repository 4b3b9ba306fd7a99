package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A package of emotikens on sale for one currency; PokerData looks them up by id and by currency.
 */
public class EmotikenPackageData extends BaseObject {

    private int id;
    private int currencyId;
    private long amount;
    private long price;

    private EmotikenPackageData() {
    }

    public int getId() {
        return id;
    }

    public int getCurrencyId() {
        return currencyId;
    }
}
