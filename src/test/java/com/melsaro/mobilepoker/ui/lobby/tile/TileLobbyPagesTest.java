/*
 * Robolectric tests of the tile lobby's casino and poker pages, its recent-tables bar and its chat
 * strip, all against one TileLobbyActivity built in setUp from the login's intent. The activity's
 * controller is kept so a test can take the lobby through pause, stop, restart and resume, and the
 * intent is kept so a second lobby can be built from it. Pages are chosen with setActivePage, and
 * lists are read through texts, which gives an empty list until the wanted page's fragment is
 * resumed, so waits on them simply keep polling. The casino test also builds
 * TileCasinoWebViewActivity from the intents the lobby starts, to check which URL each game loads.
 */
package com.melsaro.mobilepoker.ui.lobby.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.Screens;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.ui.lobby.ring.RingFragment;
import com.melsaro.mobilepoker.ui.lobby.tile.casino.game.TileCasinoWebViewActivity;
import com.melsaro.mobilepoker.ui.lobby.tile.casino.lobby.CasinoFragment;
import com.melsaro.mobilepoker.ui.lobby.tile.home.HomeFragment;
import com.melsaro.mobilepoker.ui.lobby.tile.poker.PokerFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TournamentFragment;
import com.melsaro.mobilepoker.ui.memberProfile.MustUpdateMemberProfileDialog;
import com.melsaro.mobilepoker.ui.table.PokerTableActivity;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The tile lobby's casino and poker pages, its recent-tables bar and its lobby chat strip.
 */
@RunWith(RobolectricTestRunner.class)
public class TileLobbyPagesTest {

    /**
     * A cash table's name; it stays in the list after the Hold'em quick filter is picked and is
     * gone after the Omaha filter.
     */
    private static final String HOLDEM = "Stand-in Hold'em 1/2";

    private final StandInHost host = new StandInHost();
    private StandInGameServer server;
    /**
     * Kept so the chat test can build a second lobby exactly as the first was built.
     */
    private Intent lobbyIntent;
    /**
     * Kept so a test can move the lobby through its lifecycle while a table screen is in front of
     * it.
     */
    private ActivityController<TileLobbyActivity> controller;
    private TileLobbyActivity lobby;

    @Before
    public void setUp() throws Exception {
        server = host.start();
        lobbyIntent = HostLogin.logIn(host, "tina", "secret1");
        controller = Robolectric.buildActivity(TileLobbyActivity.class, lobbyIntent).setup();
        lobby = controller.get();
        host.waitFor("the home tab", () -> Screens.fragment(lobby.getSupportFragmentManager(), HomeFragment.class) != null);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void theCasinoListsItsCategoriesAndAGameOpensAtItsLaunchUrl() throws Exception {
        lobby.setActivePage(TileLobbyTab.CASINO.getId());
        // The casino's category rows must be exactly these two, in this order.
        host.waitFor("the casino's categories", () -> texts(CasinoFragment.class, R.id.casino_fragment_categories_and_games_recycler_view,
                R.id.casino_category_item_text).equals(List.of("Slots", "Table games")));
        CasinoFragment casino = Screens.resumed(lobby.getSupportFragmentManager(), CasinoFragment.class);

        TabLayout categories = casino.requireView().findViewById(R.id.tab_layout);
        // The category tab at index 2 is the one whose games are the two checked next.
        categories.getTabAt(2).view.performClick();
        host.waitFor("the category's games", () -> texts(CasinoFragment.class, R.id.casino_fragment_all_items_recycler_view,
                R.id.casino_game_item_text).equals(List.of("Stand-in Roulette", "Stand-in Blackjack")));

        // Games are for verified members: the game waits while the member is asked to complete the profile.
        UiSteps.tap(casino.requireView().findViewById(R.id.casino_fragment_all_items_recycler_view), "Stand-in Roulette");
        // The profile dialog shows instead of the game while the member is not verified.
        host.waitFor("the profile dialog", () -> UiSteps.dialog(lobby, MustUpdateMemberProfileDialog.class.getSimpleName()) != null);
        // Drains every activity start recorded so far, so the peek below only sees a start made
        // after verification.
        while (shadowOf(lobby).getNextStartedActivity() != null) {
            // Screens opened before: not the game
        }
        // Verifying the member on the server is enough for the waiting game to launch; no second
        // tap follows.
        server.verify("tina");
        host.waitFor("the game", () -> shadowOf(lobby).peekNextStartedActivity() != null);
        Intent game = shadowOf(lobby).getNextStartedActivity();
        assertEquals(TileCasinoWebViewActivity.class.getName(), game.getComponent().getClassName());
        // The game screen is built from the lobby's intent so its WebView can be inspected.
        TileCasinoWebViewActivity screen = Robolectric.buildActivity(TileCasinoWebViewActivity.class, game).setup().get();
        WebView web = Screens.view(screen.findViewById(R.id.webView_container), WebView.class);
        // The game's URL is built on the server's HTTP URL; the second game loads its own path
        // under the same base.
        assertEquals(server.getHttpUrl() + "casino/standin-2-1", shadowOf(web).getLastLoadedUrl());

        // The loader shows until the game's page has loaded, which the phone's web view tells its client.
        View loader = screen.findViewById(R.id.loader);
        assertEquals(View.VISIBLE, loader.getVisibility());
        // The WebView's client is told the page finished, which must hide the loader.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, loader.getVisibility());

        // Home to the lobby, then another game: it opens at its own page.
        screen.findViewById(R.id.navigation_home_button).performClick();
        // The home button goes back by starting TileLobbyActivity, the intent checked here.
        assertEquals(TileLobbyActivity.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
        // The lobby's casino fragment is still the one shown, so its list can be tapped again.
        UiSteps.tap(casino.requireView().findViewById(R.id.casino_fragment_all_items_recycler_view), "Stand-in Blackjack");
        host.waitFor("the second game", () -> shadowOf(lobby).peekNextStartedActivity() != null);
        TileCasinoWebViewActivity second = Robolectric.buildActivity(TileCasinoWebViewActivity.class,
                shadowOf(lobby).getNextStartedActivity()).setup().get();
        WebView secondWeb = Screens.view(second.findViewById(R.id.webView_container), WebView.class);
        assertEquals(server.getHttpUrl() + "casino/standin-2-2", shadowOf(secondWeb).getLastLoadedUrl());
    }

    @Test
    public void theQuickFilterTabsNarrowTheCashTables() throws Exception {
        lobby.setActivePage(TileLobbyTab.POKER.getId(), TableType.RING.getValue());
        // All 7 cash tables show while the first quick-filter tab is selected.
        host.waitFor("the cash tables", () -> ringTables().size() == 7);
        View poker = Screens.resumed(lobby.getSupportFragmentManager(), PokerFragment.class).requireView();
        TabLayout variants = poker.findViewById(R.id.fragment_poker_quick_filters_tab_layout);
        TabLayout limits = poker.findViewById(R.id.fragment_poker_quick_sub_filters_tab_layout);
        // The limit sub-tabs are hidden until a variant other than the first is picked.
        assertEquals(View.GONE, limits.getVisibility());

        variants.getTabAt(1).view.performClick();
        // Variant tab 1 narrows to 4 Hold'em tables and shows 4 limit sub-tabs.
        host.waitFor("the Hold'em tables", () -> ringTables().size() == 4 && ringTables().contains(HOLDEM));
        assertEquals(View.VISIBLE, limits.getVisibility());
        assertEquals(4, limits.getTabCount());

        // Pot limit: no Hold'em table is.
        limits.getTabAt(3).view.performClick();
        // Limit tab 3 leaves no Hold'em table, and the tab stays selected though the list is
        // empty.
        host.waitFor("no table", () -> ringTables().isEmpty());
        assertEquals(3, limits.getSelectedTabPosition());

        // Omaha: its sub-tabs are the currency's Omaha games from the server's game filters.
        variants.getTabAt(2).view.performClick();
        // Variant tab 2 leaves one table, not the Hold'em one, and its sub-tab count differs from
        // Hold'em's.
        host.waitFor("the Omaha table", () -> ringTables().size() == 1 && !ringTables().contains(HOLDEM));
        assertEquals(2, limits.getTabCount());

        variants.getTabAt(0).view.performClick();
        // Back on tab 0 all 7 tables return and the sub-tabs hide again.
        host.waitFor("every table", () -> ringTables().size() == 7);
        assertEquals(View.GONE, limits.getVisibility());
    }

    @Test
    public void theSitAndGoAndSpinPagesListTheirTournaments() throws Exception {
        // The same activity switches between the sit & go and spin & go lists by table type; each
        // list must hold exactly its one tournament.
        lobby.setActivePage(TileLobbyTab.POKER.getId(), TableType.SIT_N_GO.getValue());
        host.waitFor("the sit & go list", () -> tournaments().equals(List.of("Stand-in Sit & Go")));

        lobby.setActivePage(TileLobbyTab.POKER.getId(), TableType.SPIN_N_GO.getValue());
        host.waitFor("the spin & go list", () -> tournaments().equals(List.of("Stand-in Spin & Go")));
    }

    @Test
    public void aTableOpenFromTheLobbyShowsInTheRecentBarAndItsItemReturnsToIt() throws Exception {
        lobby.setActivePage(TileLobbyTab.POKER.getId(), TableType.RING.getValue());
        host.waitFor("the cash tables", () -> ringTables().size() == 7);
        RingFragment ring = Screens.resumed(lobby.getSupportFragmentManager(), RingFragment.class);
        // Tapping a row starts PokerTableActivity, which is recorded but not built in this test.
        UiSteps.tap(ring.requireView().findViewById(R.id.ring_table_list_recycler_view), HOLDEM);
        assertEquals(PokerTableActivity.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
        // The table screen covers the lobby while the table opens; the user then comes back to the lobby.
        controller.pause().stop();
        // The service must hold the open table's data before the lobby comes back, since the
        // recent bar lists open tables.
        host.waitFor("the open table", () -> host.getService().getPokerData().getTableData(101) != null);
        controller.restart().resume();

        RecyclerView bar = lobby.findViewById(R.id.recent_table_list_recycler_view);
        // The bar must list only the table just opened.
        host.waitFor("the table's item", () -> UiSteps.texts(bar, R.id.recent_table_item_name).equals(List.of(HOLDEM)));
        // Its item starts the table screen again.
        UiSteps.tap(bar, HOLDEM);
        assertEquals(PokerTableActivity.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChatStripShowsTheLastLobbyChatLineLiveAndInANewLobby() throws Exception {
        // The server posts a line to the lobby chat while this lobby is open.
        server.sayInLobbyChat("zoe", "Good luck all");
        // Built from the same format resource the strip uses, with the speaker's name and the
        // message.
        String line = lobby.getString(R.string.global_chat_preview_line, "zoe", "Good luck all");
        host.waitFor("the chat line", () -> line.contentEquals(chatLine(lobby)));

        // A lobby built after the line was sent must also show it, not only one that was open when
        // it arrived.
        TileLobbyActivity another = Robolectric.buildActivity(TileLobbyActivity.class, lobbyIntent).setup().get();
        host.waitFor("the chat line in a new lobby", () -> line.contentEquals(chatLine(another)));
        // isShown is true only if the container and every ancestor are visible.
        assertTrue(another.findViewById(R.id.global_chat_preview_container).isShown());
    }

    /**
     * The message text of the chat strip on the given lobby.
     */
    private static CharSequence chatLine(TileLobbyActivity screen) {
        return ((android.widget.TextView) screen.findViewById(R.id.global_chat_preview_message)).getText();
    }

    /**
     * Names of the cash rows in list order; empty while RingFragment is not resumed.
     */
    private List<String> ringTables() {
        return texts(RingFragment.class, R.id.ring_table_list_recycler_view, R.id.ring_table_item_name);
    }

    /**
     * Titles of the tournament rows on whichever tournament page is resumed.
     */
    private List<String> tournaments() {
        return texts(TournamentFragment.class, R.id.table_item_list_recycler_view, R.id.tourney_item_title);
    }

    /** The texts of the rows' views with this id, in the list of the page shown; none if the page is not shown. */
    private List<String> texts(Class<? extends Fragment> page, int listId, int textId) {
        Fragment shown = Screens.resumed(lobby.getSupportFragmentManager(), page);
        return shown == null ? List.of() : UiSteps.texts(shown.requireView().findViewById(listId), textId);
    }
}
