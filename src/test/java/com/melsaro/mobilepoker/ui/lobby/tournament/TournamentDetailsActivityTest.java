/*
 * Tests the tournament details screen under Robolectric against a StandInHost that is started
 * before each test and stopped after it, using the lobby intent HostLogin returns after logging
 * in. Every test reaches the screen the way a user would: openFromTheLobbysTournamentLogo builds
 * the tile lobby, switches it to the poker tournament page, clicks the first row's logo and
 * returns the intent that was started. The first test registers through the dialog, watches the
 * prize pool leave zero, then visits all five tabs. The other two edit the host's tournament
 * summary as JSON and pass it straight to tournamentInfo, then check one resulting view.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.dialogs.TournamentRegistrationDialog;
import com.melsaro.mobilepoker.host.Screens;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.TournamentDetailsActivity;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.info.TournamentDetailsInfoFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.players.TournamentDetailsPlayersFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.prizes.TournamentDetailsPrizesFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.structure.TournamentDetailsStructureFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.tables.TournamentDetailsTablesFragment;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyActivity;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyTab;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TournamentFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TourneyStatus;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.util.JsonUtil;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TournamentDetailsActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own host and
     * nothing carries over between tests.
     */
    private final StandInHost host = new StandInHost();

    /**
     * Set in setUp from the login and read only by openFromTheLobbysTournamentLogo to build the
     * lobby.
     */
    private Intent lobbyIntent;

    @Before
    public void setUp() throws Exception {
        // The host must be running before logIn, which goes through it.
        host.start();
        lobbyIntent = HostLogin.logIn(host, "erin", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void detailsShowTheTournamentAndEveryTab() throws Exception {
        // The intent is the one the app started after the logo click, so its component shows which
        // screen that click opens.
        Intent intent = openFromTheLobbysTournamentLogo();
        assertEquals(TournamentDetailsActivity.class.getName(), intent.getComponent().getClassName());
        TournamentDetailsActivity details = Robolectric.buildActivity(TournamentDetailsActivity.class, intent).setup().get();
        TextView players = details.findViewById(R.id.number_of_players);
        // The player count stays empty until the tournament's details have been shown, so
        // non-empty text is the sign that the screen is filled.
        host.waitFor("the tournament's details", () -> players.getText().length() > 0);

        // A registration puts its entry fee (less a bounty the tournament has) into the prize pool.
        TextView prizePool = details.findViewById(R.id.prize_pool);
        CurrencyData dollar = host.getService().getPokerData().getDefaultCurrency();
        // Before anyone registers, the pool shows the default currency's formatting of zero, and
        // the later wait compares against that same string.
        assertEquals(dollar.getUserFriendlyValue(0), prizePool.getText().toString());
        details.findViewById(R.id.registerButton).performClick();
        // The dialog fragment and its Dialog appear later than the click, and its register button
        // is enabled only after that, so all three are polled before the button is clicked.
        host.waitFor("the registration dialog", () -> {
            TournamentRegistrationDialog dialog = Screens.fragment(details.getSupportFragmentManager(), TournamentRegistrationDialog.class);
            return dialog != null && dialog.getDialog() != null && dialog.getDialog().findViewById(R.id.register).isEnabled();
        });
        Screens.fragment(details.getSupportFragmentManager(), TournamentRegistrationDialog.class).getDialog().findViewById(R.id.register).performClick();
        // Any text other than the zero string counts, so the exact pool amount is not checked
        // here.
        host.waitFor("the pool of one registrant", () -> !dollar.getUserFriendlyValue(0).contentEquals(prizePool.getText()));

        // The test relies on this order matching the pager's page indexes: setActivePage(page) is
        // paired with tabs[page], so reordering the array would make the wait below look for the
        // wrong fragment.
        Class<?>[] tabs = {TournamentDetailsInfoFragment.class, TournamentDetailsStructureFragment.class,
                TournamentDetailsPrizesFragment.class, TournamentDetailsPlayersFragment.class, TournamentDetailsTablesFragment.class};
        for (int page = 0; page < tabs.length; page++) {
            details.setActivePage(page);
            // The cast is unchecked because the array is Class<?>[], but every entry is a Fragment
            // subclass.
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> tab = (Class<? extends Fragment>) tabs[page];
            // A tab counts as shown only once its fragment is resumed, and only then is its view
            // checked for null.
            host.waitFor(tab.getSimpleName(), () -> Screens.resumed(details.getSupportFragmentManager(), tab) != null);
            assertNotNull(Screens.resumed(details.getSupportFragmentManager(), tab).getView());
        }
    }

    @Test
    public void aRunningTournamentWithoutAStartDateShowsNoRunningTime() throws Exception {
        TournamentDetailsActivity details = Robolectric.buildActivity(TournamentDetailsActivity.class, openFromTheLobbysTournamentLogo()).setup().get();
        TextView players = details.findViewById(R.id.number_of_players);
        // Waits for the same filled-details sign as the first test, so the host's summary for this
        // tournament is in PokerData before it is read.
        host.waitFor("the tournament's details", () -> players.getText().length() > 0);
        PokerData data = host.getService().getPokerData();
        // The tournament id comes from the screen's intent bundle under TABLE_ID_PARAM; the host's
        // summary for it is turned into a mutable JSON tree so fields can be removed or changed.
        ObjectNode json = JsonUtil.getMapper().valueToTree(data.getAnyTournamentSummaries(details.getPokerIntentBundle().getInt(TournamentDetailsActivity.TABLE_ID_PARAM)));
        // Without dateStarting the rebuilt summary has no start date, which is the case under
        // test.
        json.remove("dateStarting");
        // Both running statuses are checked. Each pass overwrites status2 on the same edited tree
        // and rebuilds a fresh TournamentSummaries, so the passes do not depend on each other.
        for (TourneyStatus running : new TourneyStatus[]{TourneyStatus.RUNNING_WITH_LATE_REGISTRATION, TourneyStatus.RUNNING_REGISTRATION_CLOSED}) {
            json.put("status2", running.getValue());
            // Calling tournamentInfo directly bypasses the host, and the screen is expected to
            // show the zero time "00:00:00" for each status.
            details.tournamentInfo(JsonUtil.fromJson(json, TournamentSummaries.class), data.getMemberProfile().getId(),
                    data.getDefaultCurrency(), 5, false);
            assertEquals("00:00:00", ((TextView) details.findViewById(R.id.registration_time)).getText().toString());
        }
    }

    @Test
    public void theInfoTabShowsTheAddOnsUsedOfATournamentWithAddOns() throws Exception {
        TournamentDetailsActivity details = Robolectric.buildActivity(TournamentDetailsActivity.class, openFromTheLobbysTournamentLogo()).setup().get();
        // Page 0 is the info tab, and it must be resumed before the test can reach its fragment.
        details.setActivePage(0);
        host.waitFor("the info tab", () -> Screens.resumed(details.getSupportFragmentManager(), TournamentDetailsInfoFragment.class) != null);
        PokerData data = host.getService().getPokerData();
        ObjectNode json = JsonUtil.getMapper().valueToTree(data.getAnyTournamentSummaries(details.getPokerIntentBundle().getInt(TournamentDetailsActivity.TABLE_ID_PARAM)));
        // ObjectNode.put returns the node, so both fields are set on the same tree: add-ons
        // switched on with three used.
        json.put("addOn", true).put("nbAddonUsed", 3);
        TournamentDetailsInfoFragment info = Screens.resumed(details.getSupportFragmentManager(), TournamentDetailsInfoFragment.class);
        // The fragment is fed directly, as in the running-time test, so the edited summary does
        // not reach the host.
        info.tournamentInfo(JsonUtil.fromJson(json, TournamentSummaries.class), data.getMemberProfile().getId(),
                data.getDefaultCurrency(), 5, false);
        // Only the container's visibility is checked, not the count of three shown inside it.
        assertEquals(View.VISIBLE, info.requireView().findViewById(R.id.addonsUsedContainer).getVisibility());
    }

    /**
     * The lobby's tournament list: a tap on the first tournament's logo; the service opens the details screen.
     */
    private Intent openFromTheLobbysTournamentLogo() throws InterruptedException {
        // Built from the logged-in intent so the lobby starts with a session.
        TileLobbyActivity lobby = Robolectric.buildActivity(TileLobbyActivity.class, lobbyIntent).setup().get();
        lobby.setActivePage(TileLobbyTab.POKER.getId(), TableType.TOURNAMENT.getValue());
        // logo returns null until the tournament fragment is resumed and its first row is bound,
        // so it is polled.
        host.waitFor("the tournaments", () -> logo(lobby) != null);
        logo(lobby).performClick();
        // The details screen is started on the application rather than on the lobby activity.
        // peekNextStartedActivity leaves the intent in place for the wait, and
        // getNextStartedActivity then takes it off the queue.
        host.waitFor("the details screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns null at whichever step is not ready yet: no resumed fragment, or no bound first row.
     */
    private static View logo(TileLobbyActivity lobby) {
        TournamentFragment tournaments = Screens.resumed(lobby.getSupportFragmentManager(), TournamentFragment.class);
        if (tournaments == null) {
            return null;
        }
        RecyclerView rows = tournaments.requireView().findViewById(R.id.table_item_list_recycler_view);
        // An explicit measure and layout at a fixed 1080×1920 makes the RecyclerView bind rows.
        // Without a layout pass, findViewHolderForAdapterPosition(0) finds no holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        // Null when the list has no first row yet; otherwise the logo image of that row, which is
        // the view the user taps.
        return first == null ? null : first.itemView.findViewById(R.id.tourney_item_image);
    }
}
