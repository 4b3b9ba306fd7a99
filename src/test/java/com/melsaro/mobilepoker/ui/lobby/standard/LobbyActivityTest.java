/*
 * Robolectric tests that drive LobbyActivity, the lobby a login opens when the StandInGameServer
 * has its tile lobby switched off, against the server and game service that StandInHost starts.
 * setUp logs in, builds and resumes the activity, and waits until the cash list holds CASH_TABLES
 * rows, so every test starts from a full list; tearDown stops the host. Tests click the activity's
 * own views and then poll with host.waitFor, because list, drawer and dialog changes do not show
 * at once. ringTables and sitAndGos read the rows back and give an empty list while their page's
 * fragment is not resumed, so a poll on them stays false until the page is up.
 */
package com.melsaro.mobilepoker.ui.lobby.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.Screens;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.ui.dialogs.LogoutDialog;
import com.melsaro.mobilepoker.ui.drawer.DrawerActor;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.lobby.ConfirmExitDialog;
import com.melsaro.mobilepoker.ui.lobby.ring.RingFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TournamentFragment;
import com.melsaro.mobilepoker.ui.login.LoginActivity;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The standard lobby (the settings turn the tile lobby off): its filter drawer, name search, currency menu,
 * settings drawer, logout and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyActivityTest {

    /**
     * Row names exactly as the lobby shows them; tests compare whole lists, so a name must match
     * in full.
     */
    private static final String HOLDEM = "Stand-in Hold'em 1/2";
    private static final String OMAHA = "Stand-in Omaha 1/2";
    private static final String MIX = "Stand-in Mix 1/2";

    /** The stand-in's tables in its default currency. */
    private static final int CASH_TABLES = 7;

    /**
     * A new host for each test, since JUnit makes a new instance per test method; tearDown stops
     * it.
     */
    private final StandInHost host = new StandInHost();
    private LobbyActivity lobby;

    @Before
    public void setUp() throws Exception {
        StandInGameServer server = host.start();
        // The tile lobby must be off before logIn, so that the returned intent names
        // LobbyActivity, as the next line checks.
        server.setTileLobbyEnabled(false);
        Intent intent = HostLogin.logIn(host, "lena", "secret");
        assertEquals(LobbyActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; the cash list still fills
        // later, hence the wait below.
        lobby = Robolectric.buildActivity(LobbyActivity.class, intent).setup().get();
        host.waitFor("the cash tables", () -> ringTables().size() == CASH_TABLES);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void aLimitPickedInTheFilterDrawerNarrowsTheList() throws Exception {
        // The filter menu item opens the filters drawer; runFrames lets the drawer finish opening
        // before isDrawerOpen is checked.
        lobby.findViewById(R.id.filter_menu_item).performClick();
        UiSteps.runFrames(drawer());
        assertTrue(drawer().isDrawerOpen(DrawerActor.FILTERS.getGravity()));
        RecyclerView filters = lobby.findViewById(R.id.filters_recycler_view);
        // Before the Limit header is tapped, no row shows the pot-limit text, which shows the
        // options start hidden.
        assertNull("options start folded", UiSteps.find(filters, lobby.getString(R.string.pot_limit)));

        // The header tap unfolds the group so the pot-limit option has a row to tap.
        UiSteps.tap(filters, lobby.getString(R.string.limit));
        UiSteps.tap(filters, lobby.getString(R.string.pot_limit));

        // Of the CASH_TABLES tables only the Omaha one is pot-limit, so the list shrinks to that
        // single name.
        host.waitFor("the pot-limit tables", () -> ringTables().equals(List.of(OMAHA)));
        // The group folds back and its header shows the pick.
        assertNull(UiSteps.find(filters, lobby.getString(R.string.no_limit)));
        assertNotNull(UiSteps.find(filters, lobby.getString(R.string.pot_limit)));
    }

    @Test
    public void searchingANameListsTheMatchingTablesAndClearingBringsAllBack() throws Exception {
        PokerEditText search = lobby.findViewById(R.id.filters_search_table);
        // Typing is enough to filter; no submit step is needed, and the list changes
        // asynchronously, hence the wait.
        search.setText("Mix");
        host.waitFor("the tables named so", () -> ringTables().equals(List.of(MIX)));

        // The clean button must both restore all CASH_TABLES rows and empty the field, and both
        // are checked.
        lobby.findViewById(R.id.filters_search_clean).performClick();
        host.waitFor("every table", () -> ringTables().size() == CASH_TABLES);
        assertEquals("", search.getText().toString());
    }

    @Test
    public void aNameTypedOnTheSitAndGoPageSearchesItsList() throws Exception {
        ((ViewPager2) lobby.findViewById(R.id.pager)).setCurrentItem(1, false);
        // Page 1 of the pager is the sit & go list; setCurrentItem above switches without smooth
        // scroll.
        host.waitFor("the sit & go list", () -> sitAndGos().contains("Stand-in Sit & Go"));

        ((PokerEditText) lobby.findViewById(R.id.filters_search_table)).setText("Mix");
        // The same search field filters the sit & go page; no sit & go name contains "Mix", so the
        // list ends empty.
        host.waitFor("no sit & go named so", () -> sitAndGos().isEmpty());
    }

    @Test
    public void theCurrencyMenuSwitchesTheLobbyToThePickedCurrency() throws Exception {
        // Only one of the two currency menu items is visible at a time, text or image, so the
        // visible one is clicked.
        View currency = lobby.findViewById(R.id.currency_menu_item).getVisibility() == View.VISIBLE
                ? lobby.findViewById(R.id.currency_menu_item) : lobby.findViewById(R.id.currency_image_menu_item);
        // Read before the click, while getDefaultCurrency still returns the currency the lobby
        // started in.
        CurrencyData chips = otherCurrency();
        currency.performClick();
        // The popup entry is picked by the currency's id, not by its shown name.
        UiSteps.pickMenuItem(chips.getId());

        host.waitFor("the play-chips tables", () -> ringTables().equals(List.of("Stand-in Hold'em play chips")));
        // Picking a currency also changes the service's default currency, and the text menu item
        // then shows its name.
        assertEquals(chips.getId(), host.getService().getPokerData().getDefaultCurrency().getId());
        assertEquals(chips.getName(), ((TextView) lobby.findViewById(R.id.currency_menu_item)).getText().toString());
    }

    @Test
    public void theSettingsDrawerShowsThePlayerAndTheBalance() throws Exception {
        // The balance is formatted by the default currency, so the data is needed to build the
        // expected text.
        PokerData data = host.getService().getPokerData();
        lobby.findViewById(R.id.navigation_open_settings).performClick();
        // contentEquals lets the string be compared with the TextView's CharSequence without
        // converting it.
        host.waitFor("the player's name", () -> "lena".contentEquals(
                ((TextView) lobby.findViewById(R.id.navigation_item_user_name)).getText()));
        String balance = ((TextView) lobby.findViewById(R.id.lobby_settings_balance)).getText().toString();
        // The text must contain 100_000 in the currency's display form; the balance itself is the
        // failure message.
        assertTrue(balance, balance.contains(data.getDefaultCurrency().getUserFriendlyValue(100_000)));
    }

    @Test
    public void logoutStopsTheServiceAndTheAppStartsAgainLoggedOut() throws Exception {
        lobby.findViewById(R.id.navigation_open_settings).performClick();
        RecyclerView rows = lobby.findViewById(R.id.navigation_items_recycler_view);
        // The settings drawer fills its rows asynchronously, so the logout row is waited for
        // before it is tapped.
        host.waitFor("the logout row", () -> UiSteps.find(rows, lobby.getString(R.string.logout)) != null);
        UiSteps.tap(rows, lobby.getString(R.string.logout));
        host.waitFor("the logout dialog", () -> UiSteps.dialog(lobby, LogoutDialog.class.getSimpleName()) != null);

        // The positive button confirms logout; the next steps check what that click started and
        // stopped.
        UiSteps.dialog(lobby, LogoutDialog.class.getSimpleName()).requireDialog().findViewById(R.id.message_dialog_positive).performClick();

        // getNextStartedActivity removes the intent it returns, so each later call sees only newer
        // starts.
        Intent launcher = shadowOf(lobby).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(lobby.isFinishing());
        assertNotNull("the game service is stopped", shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        // The stopped service is destroyed before HostLogin.startApp relaunches, and the relaunch
        // must route to LoginActivity, showing the logout stuck.
        host.destroyStoppedService();
        Intent next = HostLogin.startApp(host);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenAsksBeforeExiting() throws Exception {
        // The settings drawer is opened first so that the first back press has a drawer to close.
        lobby.findViewById(R.id.navigation_open_settings).performClick();
        UiSteps.runFrames(drawer());
        assertTrue(drawer().isDrawerOpen(DrawerActor.LOBBY_PORTRAIT_SETTINGS.getGravity()));
        lobby.onBackPressed();
        UiSteps.runFrames(drawer());
        assertFalse(drawer().isDrawerOpen(DrawerActor.LOBBY_PORTRAIT_SETTINGS.getGravity()));
        // A back press that closes a drawer must not also bring up the exit dialog.
        assertNull(UiSteps.dialog(lobby, ConfirmExitDialog.class.getSimpleName()));

        // With no drawer open, back shows ConfirmExitDialog; cancelling keeps the activity and
        // service running.
        lobby.onBackPressed();
        DialogFragment exit = exitDialog();
        exit.requireDialog().findViewById(R.id.cancel_button).performClick();
        host.waitFor("the dialog to close", () -> UiSteps.dialog(lobby, ConfirmExitDialog.class.getSimpleName()) == null);
        assertFalse(lobby.isFinishing());
        assertFalse(shadowOf(host.getService()).isStoppedBySelf());

        // The third back press shows the dialog again; its exit button makes the service stop
        // itself and finishes the lobby.
        lobby.onBackPressed();
        exitDialog().requireDialog().findViewById(R.id.exit).performClick();
        host.waitFor("the service to stop", () -> shadowOf(host.getService()).isStoppedBySelf());
        assertTrue("the app's screens end too", lobby.isFinishing());
    }

    /**
     * Polls until the dialog is found by its tag, the class's simple name, then looks it up again,
     * since the waited condition returns only a boolean.
     */
    private DialogFragment exitDialog() throws InterruptedException {
        host.waitFor("the exit dialog", () -> UiSteps.dialog(lobby, ConfirmExitDialog.class.getSimpleName()) != null);
        return UiSteps.dialog(lobby, ConfirmExitDialog.class.getSimpleName());
    }

    /**
     * Looked up on each call rather than kept in a field, as the activity is built in setUp.
     */
    private DrawerLayout drawer() {
        return lobby.findViewById(R.id.drawer_layout);
    }

    /**
     * Returns the first playable currency whose id differs from the current default; with one
     * currency only, the AssertionError fails the test.
     */
    private CurrencyData otherCurrency() {
        for (CurrencyData currency : host.getService().getPokerData().getPlayableCurrencies()) {
            if (currency.getId() != host.getService().getPokerData().getDefaultCurrency().getId()) {
                return currency;
            }
        }
        throw new AssertionError("one currency only");
    }

    /** The names of the sit & gos listed. */
    private List<String> sitAndGos() {
        // Screens.resumed gives null while the page is not resumed, and then the list is empty
        // rather than a failure.
        TournamentFragment page = Screens.resumed(lobby.getSupportFragmentManager(), TournamentFragment.class);
        return page == null ? List.of() : UiSteps.texts(page.requireView().findViewById(R.id.table_item_list_recycler_view),
                R.id.tourney_item_title);
    }

    /** The names of the cash tables listed. */
    private List<String> ringTables() {
        // Texts of each cash row's name view, in list order, as the equality checks compare them.
        RingFragment ring = Screens.resumed(lobby.getSupportFragmentManager(), RingFragment.class);
        return ring == null ? List.of() : UiSteps.texts(ring.requireView().findViewById(R.id.ring_table_list_recycler_view),
                R.id.ring_table_item_name);
    }
}
