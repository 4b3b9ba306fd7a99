package com.melsaro.mobilepoker.ui.lobby.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.Screens;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.TournamentDetailsActivity;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.info.TournamentDetailsInfoFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.players.TournamentDetailsPlayersFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.prizes.TournamentDetailsPrizesFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.structure.TournamentDetailsStructureFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.tables.TournamentDetailsTablesFragment;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TournamentDetailsActivityTest {

    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "erin", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void detailsShowTheTournamentAndEveryTab() throws Exception {
        Intent intent = PokerActivityCreator.create(RuntimeEnvironment.getApplication(), TournamentDetailsActivity.class,
                TournamentDetailsActivity.makeBundle(TableType.TOURNAMENT, 201)).getIntent();
        TournamentDetailsActivity details = Robolectric.buildActivity(TournamentDetailsActivity.class, intent).setup().get();
        TextView players = details.findViewById(R.id.number_of_players);
        host.waitFor("the tournament's details", () -> players.getText().length() > 0);

        Class<?>[] tabs = {TournamentDetailsInfoFragment.class, TournamentDetailsStructureFragment.class,
                TournamentDetailsPrizesFragment.class, TournamentDetailsPlayersFragment.class, TournamentDetailsTablesFragment.class};
        for (int page = 0; page < tabs.length; page++) {
            details.setActivePage(page);
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> tab = (Class<? extends Fragment>) tabs[page];
            host.waitFor(tab.getSimpleName(), () -> Screens.resumed(details.getSupportFragmentManager(), tab) != null);
            assertNotNull(Screens.resumed(details.getSupportFragmentManager(), tab).getView());
        }
    }
}
