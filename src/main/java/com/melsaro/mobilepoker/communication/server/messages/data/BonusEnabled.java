package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * Whether a bonus (refer-a-friend) is on for one currency.
 */
public class BonusEnabled extends BaseObject {

    private int currencyId;
    private boolean enabled;

    private BonusEnabled() {
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
