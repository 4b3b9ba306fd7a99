/*
 * Builds the players tab's rows from the tournament information in the summaries. A copy of the
 * player list is sorted by chip count, highest first, and each player becomes a row of rank, name
 * and formatted chips, in the column order getColumnTitles gives.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.players;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentInformationData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.TournamentDetailsListFragment;
import com.melsaro.mobilepoker.util.FormattingUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Players tab: the tournament's players ranked by chips (rank, player, chips). The user reads as
 * "you"; the others by their player id, the only name the information carries.
 */
public class TournamentDetailsPlayersFragment extends TournamentDetailsListFragment {

    @Override
    protected List<String[]> createRows(TournamentSummaries tournamentSummaries, int myPlayerId, CurrencyData currencyData, boolean shouldShortenNumbers) {
        List<String[]> rows = new ArrayList<>();
        TournamentInformationData information = tournamentSummaries.getTournamentInformationData();
        // Without tournament information the tab gets no rows instead of failing.
        if (information == null) {
            return rows;
        }
        // The copy is sorted so the list held by the information keeps its own order; List.sort is
        // stable, so players with equal chips stay in list order.
        List<TournamentInformationData.Player> players = new ArrayList<>(information.getPlayerDataList());
        players.sort(Comparator.comparingLong(TournamentInformationData.Player::getNbChips).reversed());
        // Ranks count 1, 2, 3 down the sorted list, and tied players do not share a rank: chips
        // 500, 1200, 800 give rank 1 to 1200, rank 2 to 800 and rank 3 to 500.
        int rank = 1;
        for (TournamentInformationData.Player player : players) {
            String name = player.getIdPlayer() == myPlayerId ? getString(R.string.you) : "#" + player.getIdPlayer();
            rows.add(new String[]{String.valueOf(rank++), name, FormattingUtil.getFormattedValue(player.getNbChips(), shouldShortenNumbers)});
        }
        return rows;
    }

    @Override
    protected int[] getColumnTitles() {
        return new int[]{R.string.tournament_details_rank, R.string.tournament_details_player, R.string.tournament_details_chips};
    }
}
