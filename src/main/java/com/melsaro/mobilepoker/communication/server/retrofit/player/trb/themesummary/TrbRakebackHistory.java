package com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themesummary;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One rakeback gift of a period: its gift id (collected with GiftUnlockRequest), the amount in
 * minor units, and whether it was paid out already.
 */
public class TrbRakebackHistory extends BaseObject {

    private int giftId;
    private String dateTimeFrom;
    private String dateTimeTo;
    private long rakebackAmount;
    private boolean paid;

    private TrbRakebackHistory() {
    }

    public int getGiftId() {
        return giftId;
    }

    public String getDateTimeFrom() {
        return dateTimeFrom;
    }

    public String getDateTimeTo() {
        return dateTimeTo;
    }

    public long getRakebackAmount() {
        return rakebackAmount;
    }

    public boolean isPaid() {
        return paid;
    }
}
