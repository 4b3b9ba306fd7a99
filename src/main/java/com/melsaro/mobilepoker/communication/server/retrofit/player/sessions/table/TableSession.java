package com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One stay of the player at a table. Amounts are in the minor unit of its currency; sessionType is a
 * TableSessionType id. The currency data is set by the app from its currency list.
 */
public class TableSession extends BaseObject {

    private int id;
    private int sessionType;
    private String tableName;
    private String startedAt;
    private int inAmount;
    private int outAmount;
    private int handsPlayed;
    private int limitType;
    private int gameType;
    private long blind;
    private int currency;
    private CurrencyData currencyData;

    private TableSession() {
    }

    public int getId() {
        return id;
    }

    public int getSessionType() {
        return sessionType;
    }

    public String getTableName() {
        return tableName;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public int getInAmount() {
        return inAmount;
    }

    public int getOutAmount() {
        return outAmount;
    }

    public int getHandsPlayed() {
        return handsPlayed;
    }

    public int getLimitType() {
        return limitType;
    }

    /**
     * The game variant, as a Filters variant id.
     */
    public int getGameType() {
        return gameType;
    }

    public long getBlind() {
        return blind;
    }

    /**
     * The currency id.
     */
    public int getCurrency() {
        return currency;
    }

    /**
     * Null when the currency is unknown to the app.
     */
    public CurrencyData getCurrencyData() {
        return currencyData;
    }

    public void setCurrencyData(CurrencyData currencyData) {
        this.currencyData = currencyData;
    }
}
