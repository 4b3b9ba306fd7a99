package com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themesummary;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One rakeback gift of a period: its gift id (collected with GiftUnlockRequest), the amount in
 * minor units of its currency, and whether it was paid out already.
 */
public class TrbRakebackHistory extends BaseObject {

    private int giftId;
    private String dateTimeFrom;
    private String dateTimeTo;
    private long rakebackAmount;
    private boolean paid;
    private CurrencyData currencyData;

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

    public CurrencyData getCurrencyData() {
        return currencyData;
    }
}
