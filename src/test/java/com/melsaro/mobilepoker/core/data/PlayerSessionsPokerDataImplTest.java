/*
 * Checks that PlayerSessionsPokerDataImpl holds table sessions as the last list it was given,
 * joins currency data to sessions and hands by currency id, and merges hand sessions per session
 * id with a total kept per session. Responses are parsed from JSON and read back through the same
 * getters the session screens use, with sessionIds mirroring the filter by session type.
 */
package com.melsaro.mobilepoker.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSession;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSessionsResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSession;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSessionType;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSessionsResponse;
import com.melsaro.mobilepoker.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerSessionsPokerDataImplTest {

    private final PlayerSessionsPokerData sessions = new PlayerSessionsPokerDataImpl();

    /**
     * Set before each test: id 1 is USD with multiplier 100 and id 2 is CHP; currency 9 has no
     * entry.
     */
    @Before
    public void setCurrenciesFromTheSettings() {
        sessions.setCurrencies(JsonUtil.fromJson("{\"currencies\": [{\"id\": 1, \"code\": \"USD\", \"multiplier\": 100},"
                + " {\"id\": 2, \"code\": \"CHP\"}]}", SettingsData.class).getCurrencies());
    }

    /** What PokerDataImpl.getTableSessions(type) gives the session screens. */
    private List<Integer> sessionIds(TableSessionType type) {
        // Keeps the held order and selects sessions whose sessionType equals the type's id.
        List<Integer> ids = new ArrayList<>();
        for (TableSession session : sessions.getTableSessions()) {
            if (session.getSessionType() == type.getId()) {
                ids.add(session.getId());
            }
        }
        return ids;
    }

    /**
     * Parses a response and passes both its hands and its total, as a server answer would.
     */
    private void addHands(String hands, int total) {
        HandSessionsResponse response = JsonUtil.fromJson("{\"handSessions\": [" + hands + "], \"totalHandSessions\": "
                + total + "}", HandSessionsResponse.class);
        sessions.addHandSessions(response.getHandSessions(), response.getTotalHandSessions());
    }

    /**
     * Hand ids in the order the data set holds them.
     */
    private List<Long> handIds(int sessionId) {
        List<Long> ids = new ArrayList<>();
        for (HandSession hand : sessions.getHandSessions(sessionId)) {
            ids.add(hand.getHandId());
        }
        return ids;
    }

    @Test
    public void tableSessionsBySessionTypeWithTheirCurrency() {
        sessions.setTableSessions(JsonUtil.fromJson("{\"tableSessions\": [{\"id\": 10, \"sessionType\": 1, \"currency\": 1},"
                + " {\"id\": 11, \"sessionType\": 2, \"currency\": 2}, {\"id\": 12, \"sessionType\": 1, \"currency\": 9}]}",
                TableSessionsResponse.class).getTableSessions());
        // Sessions 10 and 12 have type 1 (RING), 11 has type 2.
        assertEquals(List.of(10, 12), sessionIds(TableSessionType.RING));
        assertEquals(List.of(11), sessionIds(TableSessionType.TOURNAMENT));
        assertEquals("USD", sessions.getTableSessions().get(0).getCurrencyData().getCode());
        assertEquals(100, sessions.getTableSessions().get(0).getCurrencyData().getMultiplier());
        assertEquals("CHP", sessions.getTableSessions().get(1).getCurrencyData().getCode());
        // Currency 9 has no entry, so its currency data is null rather than an error.
        assertNull(sessions.getTableSessions().get(2).getCurrencyData());

        // A new answer replaces the sessions held.
        sessions.setTableSessions(JsonUtil.fromJson("{\"tableSessions\": [{\"id\": 13, \"sessionType\": 2}]}",
                TableSessionsResponse.class).getTableSessions());
        assertEquals(List.of(), sessionIds(TableSessionType.RING));
        assertEquals(List.of(13), sessionIds(TableSessionType.TOURNAMENT));
    }

    @Test
    public void handSessionsLatestFirstWithTheirTotal() {
        // Hand 101 has currency 9 and is not kept; session 10 holds 102 then 100, highest handId
        // first.
        addHands("{\"handId\": 100, \"sessionId\": 10, \"currency\": 1},"
                + " {\"handId\": 101, \"sessionId\": 10, \"currency\": 9},"
                + " {\"handId\": 102, \"sessionId\": 10, \"currency\": 1}", 40);
        addHands("{\"handId\": 200, \"sessionId\": 11, \"currency\": 2}", 5);
        assertEquals(List.of(102L, 100L), handIds(10));
        assertEquals("USD", sessions.getHandSessions(10).get(0).getCurrencyData().getCode());
        // The total is the 40 the server sent, not the two hands held.
        assertEquals(40, sessions.getTotalAmountOfHandSessions(10));
        assertEquals(List.of(200L), handIds(11));
        assertEquals(5, sessions.getTotalAmountOfHandSessions(11));
        // An unknown session gives an empty list and a total of 0.
        assertEquals(List.of(), handIds(12));
        assertEquals(0, sessions.getTotalAmountOfHandSessions(12));

        // A hand sent again replaces the one held; the latest total wins.
        addHands("{\"handId\": 100, \"sessionId\": 10, \"currency\": 1, \"handBalance\": -50},"
                + " {\"handId\": 103, \"sessionId\": 10, \"currency\": 1}", 41);
        // Hand 100 is replaced in place rather than added twice, so the session holds three hands
        // with 103 first.
        assertEquals(List.of(103L, 102L, 100L), handIds(10));
        // Index 2 is hand 100, now carrying the resent balance.
        assertEquals(-50, sessions.getHandSessions(10).get(2).getHandBalance());
        assertEquals(41, sessions.getTotalAmountOfHandSessions(10));

        // A batch with no hand to keep leaves the total alone.
        sessions.addHandSessions(Collections.emptyList(), 99);
        // This batch's only hand has currency 9, so nothing is kept and the total stays 41 rather
        // than 98.
        addHands("{\"handId\": 104, \"sessionId\": 10, \"currency\": 9}", 98);
        assertEquals(41, sessions.getTotalAmountOfHandSessions(10));
        assertEquals(3, handIds(10).size());
    }
}
