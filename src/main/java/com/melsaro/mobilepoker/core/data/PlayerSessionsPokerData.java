/*
 * Keeps the player's table sessions and, per session, the pages of hand sessions loaded so far
 * with the total the server reports, for the session history screens.
 */
package com.melsaro.mobilepoker.core.data;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSession;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSession;

import java.util.List;

/**
 * The player's table sessions and their hand sessions (the session history screens).
 */
public interface PlayerSessionsPokerData {

    /**
     * The total is the count of hands the server reports for the session, which can be more than
     * the hands loaded so far.
     */
    void addHandSessions(List<HandSession> handSessions, int totalHandSessions);

    void setTableSessions(List<TableSession> tableSessions);

    List<TableSession> getTableSessions();

    List<HandSession> getHandSessions(int sessionId);

    /**
     * Compared with the hands already loaded, this tells whether a session has more hands left to
     * load.
     */
    int getTotalAmountOfHandSessions(int sessionId);

    void setCurrencies(List<CurrencyData> currencies);
}
