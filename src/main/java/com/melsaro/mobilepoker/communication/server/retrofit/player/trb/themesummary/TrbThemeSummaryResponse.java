package com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themesummary;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's VPIP and multiplier in a theme, the rake paid and rakeback expected (minor units of
 * currencyData), and the rakeback gifts so far.
 */
public class TrbThemeSummaryResponse extends BaseObject {

    private int vpipPercentage;
    private double multiplier;
    private CurrencyData currencyData;
    private long rakePaid;
    private long expectedRakeback;
    private List<TrbRakebackHistory> rakebackHistoryList = new ArrayList<>();

    private TrbThemeSummaryResponse() {
    }

    public int getVpipPercentage() {
        return vpipPercentage;
    }

    public double getMultiplier() {
        return multiplier;
    }

    public CurrencyData getCurrencyData() {
        return currencyData;
    }

    public long getRakePaid() {
        return rakePaid;
    }

    public long getExpectedRakeback() {
        return expectedRakeback;
    }

    public List<TrbRakebackHistory> getRakebackHistoryList() {
        return rakebackHistoryList;
    }
}
