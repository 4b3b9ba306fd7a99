/*
 * Robolectric tests of TileLobbyActivity, which the login opens while the StandInGameServer keeps
 * its default settings. setUp starts the host and logs in; each test then calls openLobby, which
 * builds a fresh activity and waits for its home tab. Rows are reached through row, which measures
 * and lays out the list so that the view holder for a position exists before the test clicks it or
 * reads its views. The tests check the home banners and tiles, the tab bar and drawer, joining a
 * cash table from the Hold'em tile, and registering and unregistering for a tournament with the
 * balance checked at each step.
 */
package com.melsaro.mobilepoker.ui.lobby.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.Screens;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.ui.dialogs.TournamentRegistrationDialog;
import com.melsaro.mobilepoker.ui.lobby.ring.RingFragment;
import com.melsaro.mobilepoker.ui.lobby.tile.home.HomeFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TournamentFragment;
import com.melsaro.mobilepoker.ui.table.PokerTableActivity;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;

import android.content.Intent;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the other lobby tests, each activity here is built with no intent; the login in setUp
 * only readies the host's service.
 */
@RunWith(RobolectricTestRunner.class)
public class TileLobbyActivityTest {

    private final StandInHost host = new StandInHost();
    private StandInGameServer server;

    @Before
    public void setUp() throws Exception {
        server = host.start();
        // The returned intent is not used; openLobby starts the activity on its own.
        HostLogin.logIn(host, "dave", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * Builds and resumes a new activity and returns only once HomeFragment is in its fragment
     * manager.
     */
    private TileLobbyActivity openLobby() throws InterruptedException {
        TileLobbyActivity lobby = Robolectric.buildActivity(TileLobbyActivity.class).setup().get();
        host.waitFor("the home tab", () -> Screens.fragment(lobby.getSupportFragmentManager(), HomeFragment.class) != null);
        return lobby;
    }

    @Test
    public void homeShowsThePromoAndJackpotBannersAndTheTiles() throws Exception {
        TileLobbyActivity lobby = openLobby();
        HomeFragment home = Screens.fragment(lobby.getSupportFragmentManager(), HomeFragment.class);
        View root = home.requireView();
        RecyclerView tiles = root.findViewById(R.id.fragment_home_items_recycler_view);
        // The tiles come in asynchronously; the promo banners are checked without a wait, so they
        // must be filled by the time the tiles are.
        host.waitFor("the tiles", () -> tiles.getAdapter().getItemCount() > 0);
        RecyclerView promo = root.findViewById(R.id.fragment_home_promo_banner_recycler_view);
        assertTrue(promo.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.fragment_home_jackpot_banner_container).getVisibility());
    }

    @Test
    public void theTabBarShowsEachTabAndTheSettingsButtonOpensTheDrawer() throws Exception {
        TileLobbyActivity lobby = openLobby();
        TabLayout tabs = lobby.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab has a custom view with an icon and a label; a tab with no icon drawable
            // fails here.
            View tab = tabs.getTabAt(i).getCustomView();
            assertNotNull(((ImageView) tab.findViewById(android.R.id.icon)).getDrawable());
            titles.add(((TextView) tab.findViewById(android.R.id.text1)).getText().toString());
        }
        // The five labels must appear in exactly this order, so adding, dropping or reordering a
        // tab changes this list.
        assertEquals(List.of(lobby.getString(R.string.tile_lobby_tab_home), lobby.getString(R.string.tile_lobby_tab_poker),
                lobby.getString(R.string.casino_games), lobby.getString(R.string.cashier),
                lobby.getString(R.string.tile_lobby_tab_account)), titles);

        lobby.findViewById(R.id.navigation_open_settings).performClick();
        DrawerLayout drawer = lobby.findViewById(R.id.drawer_layout);
        UiSteps.runFrames(drawer);
        // The settings drawer opens from the start edge.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    private static RecyclerView list(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    /**
     * Measures the list at 1080 by 1920 pixels, exactly, and lays it out so
     * findViewHolderForAdapterPosition can return a holder; a position that still has none makes
     * itemView throw a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theHoldemTileOpensTheRingTablesAndARowJoinsTheTable() throws Exception {
        TileLobbyActivity lobby = openLobby();
        HomeFragment home = Screens.fragment(lobby.getSupportFragmentManager(), HomeFragment.class);
        RecyclerView tiles = list(home, R.id.fragment_home_items_recycler_view);
        host.waitFor("the tiles", () -> tiles.getAdapter().getItemCount() > 0);

        // The first tile is the Hold'em tile, which opens the poker tab's cash list filtered as
        // the comment below states.
        row(tiles, 0).performClick();

        // The page is ready once RingFragment is resumed and its first row has been bound with a
        // name view.
        host.waitFor("the ring tables", () -> {
            RingFragment ring = Screens.resumed(lobby.getSupportFragmentManager(), RingFragment.class);
            return ring != null && row(list(ring, R.id.ring_table_list_recycler_view), 0).findViewById(R.id.ring_table_item_name) != null;
        });
        // The Hold'em tile filtered the list to Hold'em tables in the default currency: four of the stand-in's.
        RingFragment ring = Screens.resumed(lobby.getSupportFragmentManager(), RingFragment.class);
        assertEquals(4, list(ring, R.id.ring_table_list_recycler_view).getAdapter().getItemCount());
        UiSteps.tap(list(ring, R.id.ring_table_list_recycler_view), "Stand-in Hold'em 1/2");

        // The tap starts PokerTableActivity; the join is confirmed only when the service holds
        // data for table 101.
        Intent table = shadowOf(lobby).getNextStartedActivity();
        assertEquals(PokerTableActivity.class.getName(), table.getComponent().getClassName());
        host.waitFor("the joined table", () -> host.getService().getPokerData().getTableData(101) != null);
    }

    @Test
    public void aTournamentRowRegistersAndUnregistersThroughTheDialog() throws Exception {
        TileLobbyActivity lobby = openLobby();
        // Opens the poker tab on its tournament list, the second argument naming the table type.
        lobby.setActivePage(TileLobbyTab.POKER.getId(), TableType.TOURNAMENT.getValue());
        host.waitFor("the tournaments", () -> {
            TournamentFragment tournaments = Screens.resumed(lobby.getSupportFragmentManager(), TournamentFragment.class);
            return tournaments != null
                    && row(list(tournaments, R.id.table_item_list_recycler_view), 0).findViewById(R.id.tourney_item_register_button) != null;
        });
        TournamentFragment tournaments = Screens.resumed(lobby.getSupportFragmentManager(), TournamentFragment.class);
        RecyclerView rows = list(tournaments, R.id.table_item_list_recycler_view);
        // The balance in currency 1 before registering; later checks compare against it.
        long cashBefore = host.getService().getPokerData().getCashCurrencyBalance(1).getValue();

        PokerButton register = row(rows, 0).findViewById(R.id.tourney_item_register_button);
        // The row's button reads Register before the first click and is checked again after each
        // step.
        assertEquals(lobby.getString(R.string.register), register.getText().toString());
        register.performClick();
        confirmRegistrationDialog(lobby);

        // First waits for any drop in the balance, then for the button to read Unregister, before
        // the exact amount is checked.
        host.waitFor("the registration", () -> host.getService().getPokerData().getCashCurrencyBalance(1).getValue() < cashBefore);
        host.waitFor("the unregister button", () -> lobby.getString(R.string.unregister).contentEquals(
                ((PokerButton) row(rows, 0).findViewById(R.id.tourney_item_register_button)).getText()));
        // The Sunday tournament: 1000 entry and 10% house fee.
        assertEquals(cashBefore - 1100, host.getService().getPokerData().getCashCurrencyBalance(1).getValue());

        ((PokerButton) row(rows, 0).findViewById(R.id.tourney_item_register_button)).performClick();
        // Unregistering goes through the same dialog and its register button; the refund must
        // bring the balance back exactly to cashBefore.
        confirmRegistrationDialog(lobby);
        host.waitFor("the refund", () -> host.getService().getPokerData().getCashCurrencyBalance(1).getValue() == cashBefore);
        host.waitFor("the register button", () -> lobby.getString(R.string.register).contentEquals(
                ((PokerButton) row(rows, 0).findViewById(R.id.tourney_item_register_button)).getText()));
    }

    /**
     * Waits until the dialog fragment exists, has created its Dialog and has enabled its register
     * button, then clicks it and waits for the fragment to leave, so the next click cannot reach
     * the old dialog.
     */
    private void confirmRegistrationDialog(TileLobbyActivity lobby) throws InterruptedException {
        host.waitFor("the registration dialog", () -> {
            TournamentRegistrationDialog dialog = Screens.fragment(lobby.getSupportFragmentManager(), TournamentRegistrationDialog.class);
            return dialog != null && dialog.getDialog() != null && dialog.getDialog().findViewById(R.id.register).isEnabled();
        });
        TournamentRegistrationDialog dialog = Screens.fragment(lobby.getSupportFragmentManager(), TournamentRegistrationDialog.class);
        dialog.getDialog().findViewById(R.id.register).performClick();
        host.waitFor("the dialog to close", () -> Screens.fragment(lobby.getSupportFragmentManager(), TournamentRegistrationDialog.class) == null);
    }
}
