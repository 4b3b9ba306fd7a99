/*
 * Builds the tab list for the tournament details pager. Each tab is added only when its flag is
 * set in the supplied bundle. addTabs reads four boolean flags from that bundle, resolves one
 * localized title per tab, and appends PokerTab entries to the caller's list. Tabs are appended in
 * a fixed order: info, structure, payouts, players, tables. Every tab receives the same bundle
 * that carried the flags.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.info.TournamentDetailsInfoFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.players.TournamentDetailsPlayersFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.prizes.TournamentDetailsPrizesFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.structure.TournamentDetailsStructureFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.tables.TournamentDetailsTablesFragment;

import java.util.List;

public class TournamentDetailsSectionPagerAdapter extends SectionPagerAdapter {
    /**
     * Each tab gets its own id from 0 to 4, in the same order the tabs are appended below.
     */
    private static final int INFO_ID = 0;
    private static final int STRUCTURE_ID =1 ;
    private static final int PAYOUTS_ID =2;
    private static final int PLAYERS_ID = 3;

    private static final int TABLES_ID = 4;

    /**
     * Bundle keys the caller sets to true for each tab it wants shown. One key controls both the
     * payouts tab and the players tab.
     */
    public static final String KEY_SHOULD_HAVE_TOURNAMENT_INFO_TAB = "KEY_SHOULD_HAVE_TOURNAMENT_INFO_TAB";
    public static final String KEY_SHOULD_HAVE_TOURNAMENT_STRUCTURE_TAB = "KEY_SHOULD_HAVE_TOURNAMENT_STRUCTURE_TAB";
    public static final String KEY_SHOULD_HAVE_PLAYER_N_PRIZES_TAB = "KEY_SHOULD_HAVE_PLAYER_N_PRIZES_TAB";
    public static final String KEY_SHOULD_HAVE_TOURNAMENT_TABLES_TAB = "KEY_SHOULD_HAVE_TOURNAMENT_TABLES_TAB";

    public TournamentDetailsSectionPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public void addTabs(Context context, List<PokerTab<?>> registeredTabs, boolean withAccount, Bundle bundle) {
        String infoTitle = context.getResources().getString(R.string.tournament_details_info_tab_label);
        String structureTitle = context.getResources().getString(R.string.tournament_details_structure_tab_label);
        String payoutsTitle = context.getResources().getString(R.string.tournament_details_payouts_tabl_label);
        String playersTitle = context.getResources().getString(R.string.lobby_header_number_of_players);
        String tablesTitle = context.getResources().getString(R.string.tournament_details_tables_tab_label);

        // Bundle.getBoolean returns false for an absent key, so a bundle with no flags set adds no
        // tabs at all.
        boolean shouldHaveInfoTab = bundle.getBoolean(KEY_SHOULD_HAVE_TOURNAMENT_INFO_TAB);
        boolean shouldHaveStructureTab = bundle.getBoolean(KEY_SHOULD_HAVE_TOURNAMENT_STRUCTURE_TAB);
        boolean shouldHavePlayerAndPrizesTab = bundle.getBoolean(KEY_SHOULD_HAVE_PLAYER_N_PRIZES_TAB);
        boolean shouldHaveTablesTab = bundle.getBoolean(KEY_SHOULD_HAVE_TOURNAMENT_TABLES_TAB);

        if (shouldHaveInfoTab) {
            // The full bundle, flags included, is passed as each tab's arguments, so every
            // fragment can read the same tournament parameters.
            registeredTabs.add(new SectionPagerAdapter.PokerTab<>(infoTitle, INFO_ID, 0, true, TournamentDetailsInfoFragment.class, bundle));
        }
        if (shouldHaveStructureTab) {
            registeredTabs.add(new SectionPagerAdapter.PokerTab<>(structureTitle, STRUCTURE_ID, 0, true, TournamentDetailsStructureFragment.class, bundle));
        }
        // A single flag adds two tabs, payouts before players, so the two can never appear apart.
        if (shouldHavePlayerAndPrizesTab) {
            registeredTabs.add(new SectionPagerAdapter.PokerTab<>(payoutsTitle, PAYOUTS_ID, 0, true, TournamentDetailsPrizesFragment.class, bundle));
            registeredTabs.add(new SectionPagerAdapter.PokerTab<>(playersTitle, PLAYERS_ID, 0, true, TournamentDetailsPlayersFragment.class, bundle));
        }
        if (shouldHaveTablesTab) {
            registeredTabs.add(new SectionPagerAdapter.PokerTab<>(tablesTitle, TABLES_ID, 0, true, TournamentDetailsTablesFragment.class, bundle));
        }
    }
}
