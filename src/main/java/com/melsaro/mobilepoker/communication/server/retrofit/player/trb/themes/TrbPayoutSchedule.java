package com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themes;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One payout tier: the VPIP range it covers (both bounds inclusive) and its multiplier.
 */
public class TrbPayoutSchedule extends BaseObject {

    private int vpipMin;
    private int vpipMax;
    private double multiplier;

    private TrbPayoutSchedule() {
    }

    public int getVpipMin() {
        return vpipMin;
    }

    public int getVpipMax() {
        return vpipMax;
    }

    public double getMultiplier() {
        return multiplier;
    }
}
