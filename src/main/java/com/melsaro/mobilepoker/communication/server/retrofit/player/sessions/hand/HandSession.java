package com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One played hand of a table session. The amounts are in the minor unit of its currency; cards are
 * card codes joined by commas ("As,Kd"). The currency data and session type are set by the app from
 * its currency list and table sessions.
 */
public class HandSession extends BaseObject {

    private long handId;
    private int sessionId;
    private String startedAt;
    private long handBalance;
    private String mainPotWinners;
    private long mainPot;
    private String cards;
    private int currency;
    private CurrencyData currencyData;
    private int sessionType;

    private HandSession() {
    }

    public long getHandId() {
        return handId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public long getHandBalance() {
        return handBalance;
    }

    public String getMainPotWinners() {
        return mainPotWinners;
    }

    public long getMainPot() {
        return mainPot;
    }

    public String getCards() {
        return cards;
    }

    /**
     * The currency id.
     */
    public int getCurrency() {
        return currency;
    }

    public CurrencyData getCurrencyData() {
        return currencyData;
    }

    /**
     * sessionType is a TableSessionType id.
     */
    public void setCurrencyData(CurrencyData currencyData, int sessionType) {
        this.currencyData = currencyData;
        this.sessionType = sessionType;
    }
}
