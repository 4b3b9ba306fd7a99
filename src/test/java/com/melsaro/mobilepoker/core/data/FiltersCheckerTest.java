/*
 * Checks FiltersChecker.isSummaryRespectingFilters for ring tables and tournaments. It uses one
 * mutable ring-type Filters and a SettingsData parsed from JSON, whose stake bands cover currency
 * 1 only. Summaries are built from JSON with currency 1 plus the few fields under test, so one
 * field decides what keeps returns. The Filters object carries over between assertions within a
 * test, so several steps put a filter back to its any value before the next check.
 */
package com.melsaro.mobilepoker.core.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.table.data.TableSummariesData;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.util.JsonUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class FiltersCheckerTest {

    private final FiltersChecker checker = new FiltersChecker();
    private final Filters filters = new Filters(TableType.RING);
    /**
     * Not final: the private-tables test swaps in settings that show private tables in the main
     * lobby.
     */
    private SettingsData settings = settings(false);

    /**
     * For currency 1, the ring bands start at 10, 50 and 200, and the tournament bands at 1000,
     * 5000 and 20000.
     */
    private static SettingsData settings(boolean privateTablesInMainLobby) {
        return JsonUtil.fromJson("{\"showPrivateTablesInMainLobby\": " + privateTablesInMainLobby
                + ", \"currencyStakeInfo\": [{\"currencyId\": 1, \"low\": 10, \"medium\": 50, \"high\": 200,"
                + " \"lowTournament\": 1000, \"medTournament\": 5000, \"highTournament\": 20000}]}", SettingsData.class);
    }

    /**
     * Currency 1 makes the summary use the bands from settings.
     */
    private static RingSummariesData ring(String fields) {
        return JsonUtil.fromJson("{\"currency\": 1, " + fields + "}", RingSummariesData.class);
    }

    private static TournamentSummaries tournament(String fields) {
        return JsonUtil.fromJson("{\"currency\": 1, " + fields + "}", TournamentSummaries.class);
    }

    /**
     * Every check goes through the current filters and settings fields, so changing either affects
     * the next call.
     */
    private boolean keeps(TableSummariesData<?> summaries) {
        return checker.isSummaryRespectingFilters(filters, settings, summaries);
    }

    @Test
    public void limitSpeedVariantAndNameEachDropATable() {
        RingSummariesData table = ring("\"name\": \"Aces High\", \"limit\": 1, \"speed\": 2, \"variant\": 10");
        assertTrue(keeps(table));
        // Null filters throw IllegalArgumentException rather than returning false.
        assertThrows(IllegalArgumentException.class, () -> checker.isSummaryRespectingFilters(null, settings, table));

        // The table's limit 1 fails the pot-limit filter and passes the no-limit one.
        filters.setLimit(Filters.FILTER_LIMIT_POT);
        assertFalse(keeps(table));
        filters.setLimit(Filters.FILTER_LIMIT_NO);
        assertTrue(keeps(table));

        // Speed 3 differs from the table's speed 2, so it is dropped.
        filters.setSpeed(3);
        assertFalse(keeps(table));
        filters.setSpeed(Filters.FILTER_SPEED_ANY);

        // Variant 10 passes the any-Omaha filter but not the Texas hold'em one.
        filters.setVariant(Filters.FILTER_ANY_OMAHA);
        assertTrue(keeps(table));
        filters.setVariant(Filters.FILTER_VARIANT_TEXAS_HOLDEM);
        assertFalse(keeps(table));
        filters.setVariant(Filters.FILTER_VARIANT_ANY);

        // Name search ignores case and matches part of the name: "ACE" keeps "Aces High".
        filters.setSearchedTableName("ACE");
        assertTrue(keeps(table));
        filters.setSearchedTableName("kings");
        assertFalse(keeps(table));
    }

    @Test
    public void privateTablesShowOnlyWhenAskedOrInTheMainLobby() {
        RingSummariesData open = ring("\"hasPassword\": false");
        RingSummariesData locked = ring("\"hasPassword\": true");
        // By default, open tables show and password tables are hidden; setShowPrivate(true)
        // reverses both.
        assertTrue(keeps(open));
        assertFalse(keeps(locked));

        filters.setShowPrivate(true);
        assertFalse(keeps(open));
        assertTrue(keeps(locked));

        // With showPrivateTablesInMainLobby set, both kinds show whatever showPrivate says.
        settings = settings(true);
        assertTrue(keeps(open));
        filters.setShowPrivate(false);
        assertTrue(keeps(locked));
    }

    @Test
    public void stakeBandsUseTheThresholdsOfTheTableKind() {
        // The low band is [10, 50): a blind of 10 is kept, while 9 and 50 are dropped.
        filters.setStake(Filters.FILTER_STAKE_LOW, false);
        assertTrue(keeps(ring("\"blind\": 10")));
        assertFalse(keeps(ring("\"blind\": 9")));
        assertFalse(keeps(ring("\"blind\": 50")));

        // Several bands combine as any-of: micro keeps 9 (below 10), high keeps 200, and 50
        // (medium) is dropped.
        filters.setStakes(Arrays.asList(Filters.FILTER_STAKE_MICRO, Filters.FILTER_STAKE_HIGH));
        assertTrue(keeps(ring("\"blind\": 9")));
        assertTrue(keeps(ring("\"blind\": 200")));
        assertFalse(keeps(ring("\"blind\": 50")));
        // Tournaments are banded by the tournament thresholds: 200 is below their low band.
        assertTrue(keeps(tournament("\"blind\": 200")));
        // 5000 falls in the tournament medium band, which is not selected.
        assertFalse(keeps(tournament("\"blind\": 5000")));
        // A currency with no stake bands fails any stake filter.
        assertFalse(keeps(JsonUtil.fromJson("{\"currency\": 2, \"blind\": 9}", RingSummariesData.class)));
    }

    @Test
    public void hideEmptyAndHideFullTables() {
        RingSummariesData empty = ring("\"playerCount\": 0, \"maxPlayers\": 6");
        RingSummariesData half = ring("\"playerCount\": 3, \"maxPlayers\": 6");
        RingSummariesData full = ring("\"playerCount\": 6, \"maxPlayers\": 6");
        // hideEmpty drops only playerCount 0; hideFull drops playerCount equal to maxPlayers, so 3
        // of 6 stays.
        filters.setHideEmpty(true);
        assertFalse(keeps(empty));
        assertTrue(keeps(full));
        filters.setHideEmpty(false);
        filters.setHideFull(true);
        assertTrue(keeps(empty));
        assertTrue(keeps(half));
        assertFalse(keeps(full));
    }

    @Test
    public void tournamentBuyInBands() {
        TournamentSummaries freeroll = tournament("\"entryFee\": 0");
        TournamentSummaries low = tournament("\"entryFee\": 1000");
        TournamentSummaries medium = tournament("\"entryFee\": 5000");
        TournamentSummaries high = tournament("\"entryFee\": 20000");
        // With no buy-in filter, every entry fee passes, from 0 to 20000.
        assertTrue(keeps(freeroll) && keeps(high));

        // The freeroll band takes entry fee 0 only, so 1000 is dropped.
        filters.setTournamentBuyIns(Collections.singletonList(Filters.FILTER_TOURNAMENT_BUY_IN_FREE_ROLL));
        assertTrue(keeps(freeroll));
        assertFalse(keeps(low));

        // The low band includes 1000 and stops before 5000.
        filters.setTournamentBuyIns(Collections.singletonList(Filters.FILTER_TOURNAMENT_BUY_IN_LOW));
        assertTrue(keeps(low));
        assertFalse(keeps(medium));

        // Medium and high together keep 5000 and 20000, and drop 1000 and 0.
        filters.setTournamentBuyIns(Arrays.asList(Filters.FILTER_TOURNAMENT_BUY_IN_MEDIUM, Filters.FILTER_TOURNAMENT_BUY_IN_HIGH));
        assertTrue(keeps(medium));
        assertTrue(keeps(high));
        assertFalse(keeps(low));
        assertFalse(keeps(freeroll));
    }

    @Test
    public void tournamentStatusCompletedAndOwnRegistrations() {
        TournamentSummaries registering = tournament("\"status2\": 2, \"imRegistered\": true");
        TournamentSummaries lateRegistration = tournament("\"status2\": 3");
        TournamentSummaries completed = tournament("\"status2\": 5");

        // A status2 of 2 matches the registering filter and 3 does not; the all-status filter
        // keeps 3.
        filters.setTournamentStatuses(Collections.singletonList(Filters.FILTER_TOURNAMENT_STATUS_REGISTERING));
        assertTrue(keeps(registering));
        assertFalse(keeps(lateRegistration));
        filters.setTournamentStatuses(Collections.singletonList(Filters.FILTER_TOURNAMENT_STATUS_ALL));
        assertTrue(keeps(lateRegistration));

        // Showing completed tournaments keeps status2 5 and drops the rest, including registering
        // ones.
        filters.setShowCompletedTournaments(true);
        assertTrue(keeps(completed));
        assertFalse(keeps(registering));
        filters.setShowCompletedTournaments(false);

        // Only-mine keeps a tournament with imRegistered true and drops one without it.
        filters.setOnlyMyTournaments(true);
        assertTrue(keeps(registering));
        assertFalse(keeps(lateRegistration));
    }
}
