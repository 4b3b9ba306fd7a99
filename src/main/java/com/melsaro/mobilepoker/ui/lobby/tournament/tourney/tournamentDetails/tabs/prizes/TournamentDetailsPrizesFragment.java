/*
 * Builds the payouts tab's rows: a guaranteed-prize row when there is one, and a prize-pool row in
 * every case. Each row has a label, the registered-player count and an amount formatted by
 * formatPrize.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.prizes;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.TournamentDetailsListFragment;
import com.melsaro.mobilepoker.util.FormattingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Payouts tab: the guaranteed prize (when there is one) and the prize pool, in the tournament's
 * currency, each with the number of registered players it stands for.
 */
public class TournamentDetailsPrizesFragment extends TournamentDetailsListFragment {

    @Override
    protected List<String[]> createRows(TournamentSummaries tournamentSummaries, int myPlayerId, CurrencyData currencyData, boolean shouldShortenNumbers) {
        List<String[]> rows = new ArrayList<>();
        // Both rows show the same registered count, so it is computed once.
        String players = String.valueOf(tournamentSummaries.getNbPlayerRegistered());
        // A guarantee of zero or less counts as none and gets no row; the pool row is always
        // added, so the tab is never empty.
        if (tournamentSummaries.getPrizeGuaranteed() > 0) {
            rows.add(new String[]{getString(R.string.tournament_details_guaranteed), players,
                    formatPrize(tournamentSummaries.getPrizeGuaranteed(), currencyData, shouldShortenNumbers)});
        }
        rows.add(new String[]{getString(R.string.tournament_details_prize_pool), players,
                formatPrize(tournamentSummaries.getTotalPrizePool(), currencyData, shouldShortenNumbers)});
        return rows;
    }

    @Override
    protected int[] getColumnTitles() {
        return new int[]{R.string.tournament_details_prize, R.string.lobby_header_number_of_players, R.string.tournament_details_amount};
    }

    /**
     * With currency data the amount uses the currency's own format and shouldShortenNumbers is
     * ignored; with null currency it falls back to the plain number format, shortened on request.
     */
    private String formatPrize(long amount, CurrencyData currencyData, boolean shouldShortenNumbers) {
        return currencyData != null ? currencyData.getUserFriendlyValue(amount) : FormattingUtil.getFormattedValue(amount, shouldShortenNumbers);
    }
}
