package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The player's rakeback level in one currency; PokerData keeps one per currency.
 */
public class PlayerLevelStatusData extends BaseObject {

    private int currencyId;
    private int level;
    private long points;

    private PlayerLevelStatusData() {
    }

    public int getCurrencyId() {
        return currencyId;
    }
}
