/*
 * Holds a player's table sessions, the hand sessions loaded for them, and the currencies used to
 * decorate both. Currencies must be set first, because setTableSessions and addHandSessions attach
 * CurrencyData found by currency id. addHandSessions also drops hands whose currency is unknown
 * and takes the session type from the matching table session. Hand sessions from every session
 * share one data set, are filtered by session id on read, and each session keeps the total row
 * count passed in with its latest batch.
 */
package com.melsaro.mobilepoker.core.data;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSession;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSession;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSessionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerSessionsPokerDataImpl implements PlayerSessionsPokerData {

    private final PokerDataSet<HandSession> handSessions = new HandSessionsPokerDataSet();
    /**
     * Maps a session id to the total hand count passed with its latest batch; entries are
     * overwritten, never removed.
     */
    private final HashMap<Integer, Integer> totalRowsForSession = new HashMap<>();

    /**
     * Copy-on-write lists let readers iterate while the lists are replaced, and each iteration
     * sees a snapshot.
     */
    private final CopyOnWriteArrayList<TableSession> tableSessions = new CopyOnWriteArrayList<>();

    private final List<CurrencyData> currenciesInfoDataList = new CopyOnWriteArrayList<>();

    @Override
    public void addHandSessions(List<HandSession> handSessions, int totalHandSessions) {
        // An empty batch returns before anything is stored, so that session's total is not
        // updated.
        if (handSessions.isEmpty()) {
            return;
        }
        // The session type comes from the table session whose id equals the first hand's session
        // id, falling back to RING, and every hand in the batch gets that type. The loop does not
        // stop at a match, so the last matching table session wins.
        int sessionType = TableSessionType.RING.getId();
        for (TableSession tableSession : this.tableSessions) {
            if (tableSession.getId() == handSessions.get(0).getSessionId()) {
                sessionType = tableSession.getSessionType();
            }
        }

        List<HandSession> updatedList = new ArrayList<>();
        for (HandSession hand : handSessions) {
            // Hands with no matching currency are left out. The total below is stored under the
            // first kept hand's session id.
            CurrencyData currencyData = getCurrencyForId(hand.getCurrency());
            if (currencyData != null) {
                hand.setCurrencyData(currencyData, sessionType);
                updatedList.add(hand);
            }
        }
        if (updatedList.isEmpty()) {
            return;
        }

        this.handSessions.addOrUpdateAll(updatedList);
        this.totalRowsForSession.put(updatedList.get(0).getSessionId(), totalHandSessions);
    }

    @Override
    public void setTableSessions(List<TableSession> tableSessions) {
        for (TableSession tableSession : tableSessions) {
            // An unknown currency yields null, which is set on the session as is.
            tableSession.setCurrencyData(getCurrencyForId(tableSession.getCurrency()));
        }
        this.tableSessions.clear();
        this.tableSessions.addAll(tableSessions);
    }

    @Override
    public List<TableSession> getTableSessions() {
        // Returns the field itself, so callers see later replacements through it.
        return tableSessions;
    }

    @Override
    public List<HandSession> getHandSessions(final int sessionId) {
        return getHandPokerDataSet(sessionId);
    }

    @Override
    public int getTotalAmountOfHandSessions(final int sessionId) {
        Integer value = totalRowsForSession.get(sessionId);
        if (value == null) {
            return 0;
        }
        return value;
    }

    @Override
    public void setCurrencies(List<CurrencyData> currencies) {
        currenciesInfoDataList.clear();
        currenciesInfoDataList.addAll(currencies);
    }

    private CurrencyData getCurrencyForId(int id) {
        for (CurrencyData currencyData : currenciesInfoDataList) {
            if (currencyData.getId() == id) {
                // Builds a new CurrencyData from the stored entry on each hit, so every hand or
                // table session gets its own instance.
                return new CurrencyData(currencyData);
            }
        }
        return null;
    }

    private List<HandSession> getHandPokerDataSet(int sessionId) {
        // Builds a new list on each call by scanning every stored hand session.
        ArrayList<HandSession> list = new ArrayList<>();
        for (HandSession handSession : handSessions) {
            if (handSession.getSessionId() == sessionId) {
                list.add(handSession);
            }
        }
        return list;
    }

}
