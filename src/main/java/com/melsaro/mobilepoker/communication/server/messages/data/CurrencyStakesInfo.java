package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The lobby's stake bands for one currency: ring thresholds compare with the small blind,
 * tournament thresholds with the entry fee. A new instance (no band data) has every threshold 0.
 */
public class CurrencyStakesInfo extends BaseObject {

    private int currencyId;
    private long low;
    private long medium;
    private long high;
    private long lowTournament;
    private long medTournament;
    private long highTournament;

    public CurrencyStakesInfo() {
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public long getLow() {
        return low;
    }

    public long getMedium() {
        return medium;
    }

    public long getHigh() {
        return high;
    }

    public long getLowTournament() {
        return lowTournament;
    }

    public long getMedTournament() {
        return medTournament;
    }

    public long getHighTournament() {
        return highTournament;
    }
}
