/*
 * Decides whether one lobby table or tournament summary passes the user's lobby filters.
 * isSummaryRespectingFilters runs its checks in a fixed order and rejects on the first failure:
 * limit, speed, private tables, stakes, variant, empty and full tables. Tournament summaries then
 * also go through buy-in, status, general filters and registration, and the name match comes last.
 * Stake and buy-in bands come from the per-currency CurrencyStakesInfo in SettingsData, looked up
 * by currency id. The class has no fields, so one instance can serve any number of checks.
 */
package com.melsaro.mobilepoker.core.data;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyStakesInfo;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TourneyStatus;
import com.melsaro.mobilepoker.ui.table.data.TableSummariesData;

import java.util.List;

public class FiltersChecker {

    /**
     * Throws IllegalArgumentException when filters is null. Settings and summaries must be
     * non-null. The last step, isTableNameSimilar, decides only after every earlier check has
     * passed.
     */
    public boolean isSummaryRespectingFilters(final Filters filters, final SettingsData settings, final TableSummariesData<?> summaries) {
        if (filters == null) {
            throw new IllegalArgumentException("Filters for given table type do not exist!");
        }

        if (!filters.isLimit(summaries.getLimit())) {
            return false;
        }
        if (!filters.isSpeed(summaries.getSpeed())) {
            return false;
        }
        // A summary whose password state differs from the show-private flag is rejected, unless
        // settings allow private tables in the main lobby, which skips this check entirely.
        // Example: flag off, table has a password, setting off: rejected.
        if (filters.isShowPrivate() != summaries.hasPassword() && !settings.shouldShowPrivateTablesInMainLobby()) {
            return false;
        }
        // Stakes are checked only when the filter is not set to any stake; the bands are worked
        // out in isSummaryRespectingStakes.
        if (!filters.isAnyStake() && !isSummaryRespectingStakes(settings, summaries, filters.getStakes())) {
            return false;
        }
        if (!filters.isVariant(summaries.getVariant())) {
            return false;
        }
        if (filters.isHideEmpty() && isTableEmpty(summaries)) {
            return false;
        }
        if (filters.isHideFull() && isTableFull(summaries)) {
            return false;
        }
        // The cast relies on every summary with isAnyTournament true being a TournamentSummaries;
        // otherwise it throws ClassCastException. Ring summaries skip the four tournament checks.
        if (summaries.isAnyTournament()) {
            TournamentSummaries tournamentSummaries = (TournamentSummaries) summaries;
            if (!isSummaryRespectingAnyBuyIn(tournamentSummaries, filters.getTournamentBuyIns(), settings)) {
                return false;
            }
            if (!isSummaryRespectingAnyTournamentStatus(tournamentSummaries, filters.getTournamentStatuses())) {
                return false;
            }
            if (!isSummaryRespectingGeneralFilters(tournamentSummaries, filters.getGeneralTournamentFilters())) {
                return false;
            }
            if (!isSummaryRespectingShowOnlyMyTournamentsFilter(tournamentSummaries, filters.isOnlyMyTournamentsFilterActive())) {
                return false;
            }
        }
        return filters.isTableNameSimilar(summaries.getName());
    }

    private boolean isTableFull(final TableSummariesData<?> summaries) {
        // Full means the player count equals the maximum exactly.
        return summaries.getPlayerCount() == summaries.getMaxPlayers();
    }

    private boolean isTableEmpty(final TableSummariesData<?> summaries) {
        return summaries.getPlayerCount() == 0;
    }

    private boolean isSummaryRespectingShowOnlyMyTournamentsFilter(final TournamentSummaries tournamentSummaries, boolean isFilterActive) {
        if (!isFilterActive) {
            return true;
        }
        return tournamentSummaries.getImRegistered();
    }

    /**
     * Checks the summary against the general tournament filters. Type 0 passes only completed tournaments,
     * type 1 passes every tournament; the last matching type in the list decides.
     *
     * @param summaries                    summaries to filter
     * @param generalTournamentStatusTypes types of general tournament filters
     * @return true if summary passes check, false otherwise.
     */
    private boolean isSummaryRespectingGeneralFilters(final TournamentSummaries summaries, final List<Integer> generalTournamentStatusTypes) {
        // An empty list shows every tournament. A non-empty list holding only values other than 0
        // and 1 leaves the result false, since those values change nothing. Example: [1, 0] with a
        // running tournament gives false, because 0 comes last.
        boolean shouldTourneyBeShown = generalTournamentStatusTypes.isEmpty();
        for (Integer status : generalTournamentStatusTypes) {
            switch (status) {
                case 0: {
                    shouldTourneyBeShown = TourneyStatus.getByValue(summaries.getStatus2()) == TourneyStatus.COMPLETED;
                    break;
                }
                case 1: {
                    shouldTourneyBeShown = true;
                    break;
                }
            }
        }
        return shouldTourneyBeShown;
    }

    private boolean isSummaryRespectingAnyBuyIn(final TournamentSummaries summaries, final List<Integer> tournamentBuyIns, final SettingsData settings) {
        // When the currency has no stakes info, a new default CurrencyStakesInfo supplies the
        // thresholds. The fee bands then compare against its defaults instead of failing outright.
        CurrencyStakesInfo currencyStakesInfo = getCurrencyStakesInfoForCurrency(settings, summaries.getCurrency());
        if (currencyStakesInfo == null) {
            currencyStakesInfo = new CurrencyStakesInfo();
        }
        // Returns true on the first value that matches. Value 0 accepts everything and 1 accepts
        // freerolls. Values 2 to 4 are entry-fee bands with an inclusive lower bound and an
        // exclusive upper bound. Example: low 100, medium 500, high 2000, fee 500: band 3 matches,
        // so [2] rejects and [2, 3] accepts.
        for (int tournamentBuyIn : tournamentBuyIns) {
            switch (tournamentBuyIn) {
                case 0:
                    return true;

                case 1:
                    if (summaries.isFreeroll()) {
                        return true;
                    }
                    break;
                case 2:
                    if (summaries.getEntryFee() >= currencyStakesInfo.getLowTournament() && summaries.getEntryFee() < currencyStakesInfo.getMedTournament()) {
                        return true;
                    }
                    break;
                case 3:
                    if (summaries.getEntryFee() >= currencyStakesInfo.getMedTournament() && summaries.getEntryFee() < currencyStakesInfo.getHighTournament()) {
                        return true;
                    }
                    break;
                case 4:
                    if (summaries.getEntryFee() >= currencyStakesInfo.getHighTournament()) {
                        return true;
                    }
                    break;
            }
        }
        // Reached only when no value matched: an empty list means no buy-in filter and passes, and
        // a non-empty one fails.
        return tournamentBuyIns.isEmpty();
    }

    private boolean isSummaryRespectingAnyTournamentStatus(final TournamentSummaries summaries, final List<Integer> tournamentStatuses) {
        // Value 0 accepts any status, and values 1 to 4 each accept one TourneyStatus; the first
        // match returns true. An empty list passes and a list with no match fails, as in the
        // buy-in check.
        final TourneyStatus tourneyStatus = TourneyStatus.getByValue(summaries.getStatus2());

        for (Integer status : tournamentStatuses) {
            switch (status) {
                case 0:
                    return true;

                case 1:
                    if (tourneyStatus == TourneyStatus.ANNOUNCED) {
                        return true;
                    }
                    break;
                case 2:
                    if (tourneyStatus == TourneyStatus.REGISTRATION_OPEN) {
                        return true;
                    }
                    break;
                case 3:
                    if (tourneyStatus == TourneyStatus.RUNNING_WITH_LATE_REGISTRATION) {
                        return true;
                    }
                    break;
                case 4:
                    if (tourneyStatus == TourneyStatus.RUNNING_REGISTRATION_CLOSED) {
                        return true;
                    }
                    break;
            }
        }
        return tournamentStatuses.isEmpty();
    }

    private boolean isSummaryRespectingStakes(final SettingsData settings, final TableSummariesData<?> summaries, final List<Integer> stakes) {
        final CurrencyStakesInfo stakesInfo = getCurrencyStakesInfoForCurrency(settings, summaries.getCurrency());
        if (stakesInfo == null) {
            // Unlike the buy-in check, a currency without stakes info fails the stake filter.
            return false;
        }

        boolean isSummaryStakeRespected = false;

        final boolean ring = summaries.isRing();
        // Ring tables use the ring thresholds and every other summary the tournament ones; all are
        // compared against getBlind.
        final long lowStake = ring ? stakesInfo.getLow() : stakesInfo.getLowTournament();
        final long mediumStake = ring ? stakesInfo.getMedium() : stakesInfo.getMedTournament();
        final long highStake = ring ? stakesInfo.getHigh() : stakesInfo.getHighTournament();

        // The loop never exits early: any matching value sets the flag, and values outside 1 to 4
        // are ignored. Example: low 10, medium 50, high 200, blind 30: only value 2 matches, so
        // [1, 2] passes and [3, 4] fails.
        for (int stakeFilter : stakes) {
            switch (stakeFilter) {
                case 1:
                    if (summaries.getBlind() < lowStake) {
                        isSummaryStakeRespected = true;
                    }
                    break;
                case 2:
                    if (summaries.getBlind() >= lowStake && summaries.getBlind() < mediumStake) {
                        isSummaryStakeRespected = true;
                    }
                    break;
                case 3:
                    if (summaries.getBlind() >= mediumStake && summaries.getBlind() < highStake) {
                        isSummaryStakeRespected = true;
                    }
                    break;
                case 4:
                    if (summaries.getBlind() >= highStake) {
                        isSummaryStakeRespected = true;
                    }
                    break;
            }
        }
        return isSummaryStakeRespected;
    }

    /**
     * Linear scan that returns the first entry whose currency id matches, or null when none does.
     * The two callers handle null differently.
     */
    private CurrencyStakesInfo getCurrencyStakesInfoForCurrency(final SettingsData settings, int currency) {
        for (CurrencyStakesInfo info : settings.getCurrencyStakeInfo()) {
            if (info.getCurrencyId() == currency) {
                return info;
            }
        }
        return null;
    }
}
