/*
 * Builds the tables tab's rows by grouping the tournament's players by table id. A first pass
 * counts the players and tracks the biggest chip stack for each table. A second pass turns each
 * table into a row of id, player count and biggest stack.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.tables;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentInformationData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.TournamentDetailsListFragment;
import com.melsaro.mobilepoker.util.FormattingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Tables tab: the tournament's tables in id order, each with its number of seated players and
 * its biggest stack.
 */
public class TournamentDetailsTablesFragment extends TournamentDetailsListFragment {

    @Override
    protected List<String[]> createRows(TournamentSummaries tournamentSummaries, int myPlayerId, CurrencyData currencyData, boolean shouldShortenNumbers) {
        List<String[]> rows = new ArrayList<>();
        TournamentInformationData information = tournamentSummaries.getTournamentInformationData();
        // Without tournament information the tab gets no rows.
        if (information == null) {
            return rows;
        }
        // TreeMaps keep table ids in ascending order, which sets the row order. Both maps get a
        // key in the same loop step, so every counted table also has a stack for the lookup below.
        Map<Integer, int[]> playersByTable = new TreeMap<>();
        Map<Integer, Long> biggestStackByTable = new TreeMap<>();
        for (TournamentInformationData.Player player : information.getPlayerDataList()) {
            // Table 0: not seated (the tournament has not started, or the player is out)
            if (player.getIdTable() == 0) {
                continue;
            }
            // A one-element array works as a mutable counter, so the count is raised in place
            // without a second put.
            playersByTable.computeIfAbsent(player.getIdTable(), id -> new int[1])[0]++;
            // merge keeps the larger of the stored and new chips: two players at table 3 with 100
            // and 250 chips and one at table 1 with 50 give the rows #1, 1, 50 and #3, 2, 250.
            biggestStackByTable.merge(player.getIdTable(), player.getNbChips(), Math::max);
        }
        for (Map.Entry<Integer, int[]> table : playersByTable.entrySet()) {
            rows.add(new String[]{"#" + table.getKey(), String.valueOf(table.getValue()[0]),
                    FormattingUtil.getFormattedValue(biggestStackByTable.get(table.getKey()), shouldShortenNumbers)});
        }
        return rows;
    }

    @Override
    protected int[] getColumnTitles() {
        return new int[]{R.string.tournament_details_table, R.string.lobby_header_number_of_players, R.string.tournament_details_biggest_stack};
    }
}
