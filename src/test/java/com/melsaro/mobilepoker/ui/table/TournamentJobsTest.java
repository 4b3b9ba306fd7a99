/*
 * End-to-end Robolectric tests that play tournaments through the lobby, the tournament details
 * screen and the table against the host's server. setUp logs in, and then the helpers chain:
 * details opens a tournament's details from the lobby list, register and confirm sign up through
 * the registration dialog, and viewMyTable opens the table once the user is seated. allInUntil and
 * shown then play every turn of the user all in until a condition or a dialog appears. Seeds and
 * immediate starts are set on the server before registering so the deals give the outcomes the
 * tests assert, and each step polls through host.waitFor instead of sleeping.
 */
package com.melsaro.mobilepoker.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.Screens;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.notification.NotificationController;
import com.melsaro.mobilepoker.storage.LobbySettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.dialogs.TournamentEndDialog;
import com.melsaro.mobilepoker.ui.dialogs.TournamentReEntryDialog;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyActivity;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyTab;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TournamentFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.TournamentDetailsActivity;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.tables.TournamentDetailsTablesFragment;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.ui.table.dialogs.ReBuyDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.spin_and_go.PlayAgainTournamentDialog;
import com.melsaro.mobilepoker.ui.transaction.TransactionActivity;
import com.melsaro.mobilepoker.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Tournaments of the stand-in server as the user plays them from the lobby's tournament lists: registering on the
 * details screen, "View my table" once seated, the table until the tournament's offers and its end.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentJobsTest {

    /**
     * Tournament ids; for these tournaments the same number is also the table id that viewMyTable
     * waits for.
     */
    private static final int SUNDAY = 201;
    private static final int SIT_N_GO = 202;
    private static final int SPIN_N_GO = 203;
    private static final int REBUY = 204;
    /**
     * Drop in cash balance for one entry or re-entry: the 1000 entry fee plus the 100 house fee.
     */
    private static final long ENTRY_FEE_AND_HOUSE_FEE = 1100;
    /**
     * Drop per rebuy; a doubled rebuy costs two of these (1,100), and two doubled rebuys cost four
     * (2,200).
     */
    private static final long REBUY_FEE_AND_HOUSE_FEE = 550;

    private final TableTestHost host = new TableTestHost();
    /**
     * Intent from logging in, reused each time details() builds a lobby screen.
     */
    private Intent lobbyIntent;

    @Before
    public void setUp() throws Exception {
        // The server is stored on the test host so that host.stop in tearDown also covers it.
        host.server = host.host.start();
        // Set before logging in, so it is already in place for every tournament these tests join.
        host.server.setTournamentFillMillis(100);
        // The login intent carries the session into each lobby built later.
        lobbyIntent = HostLogin.logIn(host.host, "tess", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void aSitAndGoFillsStartsDealsAndEndsWithTheUsersPlace() throws Exception {
        TournamentDetailsActivity details = details(TableType.SIT_N_GO, "Stand-in Sit & Go");
        register(details, SIT_N_GO);
        ActivityController<PokerTableActivity> screen = viewMyTable(details, SIT_N_GO);
        // The stand-in's players took the five other seats.
        assertEquals(6, host.table(SIT_N_GO).getTableInformation().getPlayers().size());
        // A tournament table plays for chips: stacks and stakes read as chips, never as money.
        host.waitFor("the stacks", () -> host.text(host.page(screen)).contains("1,"));
        // Once the stacks are shown (the wait above matches a thousands separator after a leading
        // 1), no text on the table page may carry a dollar sign.
        assertFalse(host.text(host.page(screen)).contains("$"));
        // The stakes of the first level appear somewhere in the activity's content view, not only
        // on the table page.
        assertTrue(host.text(screen.get().findViewById(android.R.id.content)).contains("10/20"));
        // The blinds rise: the recent tables bar shows the new level's stakes.
        host.server.raiseBlindLevel(SIT_N_GO);
        // The recent tables bar must hold exactly one stakes item, now showing the raised level.
        host.waitFor("the new stakes", () -> UiSteps.texts(screen.get().findViewById(android.R.id.content), R.id.recent_table_item_stakes)
                .equals(List.of("20/40")));

        // Plays all in until the end dialog shows; the supplier looks the dialog up again on each
        // poll.
        View end = shown(screen, () -> UiSteps.dialog(screen.get(), TournamentEndDialog.class.getSimpleName()));
        String place = ((TextView) end.findViewById(R.id.tournament_end_dialog_final_position)).getText().toString();
        // The user's finishing place is not fixed, so the text is accepted if it matches the
        // formatted string for any place from 1 to 6 of 6 players with the user's name.
        boolean placed = false;
        for (int position = 1; position <= 6; position++) {
            placed |= place.equals(screen.get().getString(R.string.tournament_position, "tess", position, 6));
        }
        // On failure the message shows the actual place text.
        assertTrue(place, placed);
        // The next run of the Sit & Go takes registrations.
        host.waitFor("the next run", () -> !host.data().getSitNGoSummaries(SIT_N_GO).getImRegistered()
                && host.data().getSitNGoSummaries(SIT_N_GO).getStatus2() == 2);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void viewMyTableOpensTheUsersTableOnceTheTournamentSeatedHim() throws Exception {
        TournamentDetailsActivity details = details(TableType.TOURNAMENT, "Stand-in Sunday");
        register(details, SUNDAY);
        // Page 4 of the details screen; the wait below confirms that the tables fragment is the
        // one resumed.
        details.setActivePage(4);
        host.waitFor("the tables tab", () -> Screens.resumed(details.getSupportFragmentManager(), TournamentDetailsTablesFragment.class) != null);
        View tables = Screens.resumed(details.getSupportFragmentManager(), TournamentDetailsTablesFragment.class).requireView();
        // Registered, not yet seated: no table.
        assertEquals(List.of(), UiSteps.texts(tables, R.id.tournament_details_list_item_first));
        // The "View my table" button stays hidden until the user has a seat.
        assertEquals(View.GONE, details.findViewById(R.id.viewMyTableButton).getVisibility());

        // Starts the scheduled tournament at once; the tables list then fills with the
        // tournament's table, written as "#" plus its id.
        host.server.startScheduledTournamentsIn(0);
        host.waitFor("the tournament's table", () -> UiSteps.texts(tables, R.id.tournament_details_list_item_first).equals(List.of("#" + SUNDAY)));
        // The second column of the table's row reads 9.
        assertEquals(List.of("9"), UiSteps.texts(tables, R.id.tournament_details_list_item_second));
        ActivityController<PokerTableActivity> screen = viewMyTable(details, SUNDAY);
        // The table the user was sent to belongs to this tournament.
        assertEquals(SUNDAY, host.table(SUNDAY).getTableInformation().getIdTournament());
        assertTrue(host.text(host.mySeat(screen)).contains("tess"));
        // At his first turn the nine seats of the full table lie clear of each other on a phone's screen.
        View controls = host.page(screen).findViewById(R.id.player_active_controls);
        // The seat layout is checked at the user's first turn, when the action controls are
        // visible.
        host.waitFor("the user's turn", () -> controls.getVisibility() == View.VISIBLE);
        host.assertSeatsClear(host.page(screen));
    }

    @Test
    public void aUserOutDuringLateRegistrationTakesTheReEntryOffer() throws Exception {
        // The first deal of these shuffles puts the user out.
        ActivityController<PokerTableActivity> screen = startedSeededTable("Stand-in Sunday", SUNDAY);
        // Read after seating, so the later drop is the re-entry charge alone: 1100.
        long balance = host.data().getCashCurrencyBalance(1).getValue();

        View offer = shown(screen, () -> Screens.fragment(screen.get().getSupportFragmentManager(), TournamentReEntryDialog.class));
        // When the offer shows, the user has no seat data on the table, which means he is out.
        assertNull(host.table(SUNDAY).getMyData());
        offer.findViewById(R.id.tournament_re_entry_dialog_re_enter_button).performClick();

        // Taking the offer seats him again and charges one entry plus house fee.
        host.waitFor("the user seated again", () -> host.table(SUNDAY).getMyData() != null);
        assertEquals(balance - ENTRY_FEE_AND_HOUSE_FEE, host.data().getCashCurrencyBalance(1).getValue());
        // Re-entering keeps the user in the tournament, so no end dialog is shown.
        assertNull(UiSteps.dialog(screen.get(), TournamentEndDialog.class.getSimpleName()));
    }

    @Test
    public void theAutoRebuySettingsTakeEachRebuyOfferWithoutItsDialog() throws Exception {
        // Both auto settings are stored before the table opens, so rebuys are taken as doubled
        // rebuys without any dialog.
        LobbySettingsPreferenceStorage settings = new LobbySettingsPreferenceStorage(RuntimeEnvironment.getApplication());
        settings.setAutoReBuyTournament(true);
        settings.setAutoDoubleReBuyTournament(true);
        ActivityController<PokerTableActivity> screen = startedSeededTable("Stand-in Rebuy", REBUY);
        long balance = host.data().getCashCurrencyBalance(1).getValue();

        // Out of chips, the user is offered a rebuy: the settings take it doubled, for two fees, and he plays on.
        allInUntil(screen, () -> host.data().getCashCurrencyBalance(1).getValue() <= balance - 2 * REBUY_FEE_AND_HOUSE_FEE);
        // allInUntil stops at "at most" two fees, while this assert requires exactly two, so a
        // third charge would fail here.
        assertEquals(balance - 2 * REBUY_FEE_AND_HOUSE_FEE, host.data().getCashCurrencyBalance(1).getValue());
        // No rebuy dialog was shown; the settings took the offer.
        assertNull(UiSteps.dialog(screen.get(), ReBuyDialog.class.getSimpleName()));
        // He plays on only if his seat is back and holds chips.
        host.waitFor("the user's chips again", () -> host.table(REBUY).getMyData() != null && host.table(REBUY).getMyData().getMoney() > 0);
        // Out of chips again: the second of his two rebuys is taken as the first was.
        allInUntil(screen, () -> host.data().getCashCurrencyBalance(1).getValue() <= balance - 4 * REBUY_FEE_AND_HOUSE_FEE
                || host.table(REBUY).getMyData() == null);
        // The loop also ends if the user is out, so it cannot run forever; in that case this
        // assert of exactly four fees fails.
        assertEquals(balance - 4 * REBUY_FEE_AND_HOUSE_FEE, host.data().getCashCurrencyBalance(1).getValue());
        // His history names the rebuys as such.
        TransactionActivity history = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        String rebuy = history.getString(R.string.transaction_type_tournament_rebuy);
        host.waitFor("the rebuys in his history", () -> UiSteps.texts(history.findViewById(android.R.id.content),
                R.id.transaction_item_type).contains(rebuy));
    }

    @Test
    public void aUserWhoDeclinesTheRebuyIsOutAndTheTableOffersNoRebuy() throws Exception {
        ActivityController<PokerTableActivity> screen = startedSeededTable("Stand-in Rebuy", REBUY);

        // Plays all in until the rebuy offer shows, then declines it.
        View offer = shown(screen, () -> UiSteps.dialog(screen.get(), ReBuyDialog.class.getSimpleName()));
        offer.findViewById(R.id.rebuy_cancel_button).performClick();
        host.waitFor("the user out, his seat gone", () -> host.table(REBUY).getMyData() == null);
        // Once he is out, the table's secondary buy-chips button stays hidden.
        assertEquals(View.GONE, screen.get().findViewById(R.id.pokerTableBuyChipsSecondaryBtn).getVisibility());
    }

    @Test
    public void aFinishedSpinAndGoOffersToPlayAgainAndTheOfferRegistersAgain() throws Exception {
        // With the shuffles of seed 2 the user wins the Spin & Go.
        host.server.setSeed(2);
        // The seed must be set before registering so the tournament's deals use it.
        TournamentDetailsActivity details = details(TableType.SPIN_N_GO, "Stand-in Spin & Go");
        register(details, SPIN_N_GO);
        // Balance after the registration fee has been paid, the baseline for the prize check.
        long registered = host.data().getCashCurrencyBalance(1).getValue();
        ActivityController<PokerTableActivity> screen = viewMyTable(details, SPIN_N_GO);

        // The user's place may show first (TournamentEndDialog): he closes it, and the offer waiting behind it shows.
        View offer = shown(screen, () -> {
            // Runs on each poll: if the end dialog is showing it is closed, so the play-again
            // dialog behind it can show.
            DialogFragment end = UiSteps.dialog(screen.get(), TournamentEndDialog.class.getSimpleName());
            if (isShowing(end)) {
                end.requireDialog().findViewById(R.id.tournament_end_dialog_close).performClick();
            }
            return UiSteps.dialog(screen.get(), PlayAgainTournamentDialog.class.getSimpleName());
        });
        // The offer shows the balance with the prize paid.
        long won = host.data().getCashCurrencyBalance(1).getValue();
        // The prize must leave him with more than he had after registering.
        assertTrue(won > registered);
        // The balance on the offer is formatted with the table's currency.
        assertEquals(host.table(SPIN_N_GO).getCurrencyData().getUserFriendlyValue(won),
                ((TextView) offer.findViewById(R.id.play_again_balance)).getText().toString());
        // The countdown starts at 15 seconds; 14 is also accepted in case a tick has passed before
        // the read.
        String seconds = ((TextView) offer.findViewById(R.id.play_again_timer)).getText().toString();
        assertTrue(seconds, seconds.equals(screen.get().getString(R.string.play_again_seconds_left, 15L))
                || seconds.equals(screen.get().getString(R.string.play_again_seconds_left, 14L)));
        offer.findViewById(R.id.play_again_button).performClick();

        // Registered to the next run; the table closes and the tournament's details open.
        host.waitFor("the registration", () -> host.data().getSpinNGoSummaries(SPIN_N_GO).getImRegistered());
        // Playing again starts the details screen and finishes the table screen.
        host.waitFor("the details screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TournamentDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void registeringSetsTheStartReminderAndUnregisteringCancelsIt() throws Exception {
        // The phone's user allowed exact alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Shadow of the app's alarm manager, used to read the scheduled reminder.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        TournamentDetailsActivity details = details(TableType.TOURNAMENT, "Stand-in Sunday");
        register(details, SUNDAY);

        // Registration should schedule an exact alarm for the start reminder.
        host.waitFor("the reminder", () -> alarms.peekNextScheduledAlarm() != null);
        long start = DateUtil.parseDate(host.data().getTournamentSummaries(SUNDAY).getDateStarting()).getTime();
        // The reminder fires one minute before the start: start − 60,000 ms.
        assertEquals(start - 60_000L, alarms.peekNextScheduledAlarm().triggerAtTime);
        // The reminder's PendingIntent carries the tournament id; 0 is read if the extra is
        // missing.
        Intent reminder = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SUNDAY, reminder.getIntExtra(NotificationController.TOURNAMENT_ID, 0));

        details.findViewById(R.id.unregisterButton).performClick();
        // Unregistering is confirmed in the same dialog as registering, so confirm is reused.
        confirm(details);
        host.waitFor("the unregistration", () -> !host.data().getTournamentSummaries(SUNDAY).getImRegistered());
        // Unregistering removes the scheduled reminder.
        host.waitFor("the reminder cancelled", () -> alarms.peekNextScheduledAlarm() == null);
    }

    /**
     * The details screen of the tournament, opened with a tap on its logo in the lobby's list of its type.
     */
    private TournamentDetailsActivity details(TableType type, String name) throws InterruptedException {
        // A new lobby is built on each call from the login intent.
        TileLobbyActivity lobby = Robolectric.buildActivity(TileLobbyActivity.class, lobbyIntent).setup().get();
        // Opens the poker tab on the list for this tournament type.
        lobby.setActivePage(TileLobbyTab.POKER.getId(), type.getValue());
        host.waitFor(name, () -> logo(lobby, name) != null);
        logo(lobby, name).performClick();
        // The tap starts the details activity, which Robolectric records instead of launching; it
        // is built below from that intent.
        host.waitFor("the details screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        TournamentDetailsActivity details = Robolectric.buildActivity(TournamentDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView players = details.findViewById(R.id.number_of_players);
        // The details have loaded once the player count text is no longer empty.
        host.waitFor("the tournament's details", () -> players.getText().length() > 0);
        return details;
    }

    /**
     * Finds the logo of the row whose title equals the name, or null if the list fragment is not
     * resumed or the row is not among the laid-out children. Forcing a layout first lets the
     * RecyclerView create its rows.
     */
    private static View logo(TileLobbyActivity lobby, String name) {
        TournamentFragment list = Screens.resumed(lobby.getSupportFragmentManager(), TournamentFragment.class);
        if (list == null) {
            return null;
        }
        RecyclerView rows = UiSteps.layOut(list.requireView()).findViewById(R.id.table_item_list_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tourney_item_title)).getText())) {
                return row.findViewById(R.id.tourney_item_image);
            }
        }
        return null;
    }

    /** Registers with the details screen's button and the registration dialog's. */
    private void register(TournamentDetailsActivity details, int tournamentId) throws InterruptedException {
        details.findViewById(R.id.registerButton).performClick();
        confirm(details);
        // getAnyTournamentSummaries is used so one check works for every tournament type.
        host.waitFor("the registration", () -> host.data().getAnyTournamentSummaries(tournamentId).getImRegistered());
    }

    /**
     * Waits for both the fragment and its Dialog, since the fragment can exist before its Dialog
     * is created, and only then taps the dialog's register button.
     */
    private void confirm(TournamentDetailsActivity details) throws InterruptedException {
        host.waitFor("the registration dialog", () -> UiSteps.dialog(details, "TournamentRegistrationDialog") != null
                && UiSteps.dialog(details, "TournamentRegistrationDialog").getDialog() != null);
        UiSteps.dialog(details, "TournamentRegistrationDialog").requireDialog().findViewById(R.id.register).performClick();
    }

    /** "View my table", once the details show the user seated: the table screen on the tournament's table. */
    private ActivityController<PokerTableActivity> viewMyTable(TournamentDetailsActivity details, int tableId) throws InterruptedException {
        View button = details.findViewById(R.id.viewMyTableButton);
        // The button shows only once the details report the user seated.
        host.waitFor("View my table", () -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // The click's intent is read from the details' shadow, checked, and later used to build
        // the table screen.
        Intent table = shadowOf(details).getNextStartedActivity();
        assertEquals(PokerTableActivity.class.getName(), table.getComponent().getClassName());
        // Waits until the host's active table is this one and its information has arrived, so the
        // screen built below has data to show.
        host.waitFor("the table", () -> host.data().getActiveTableId() == tableId && host.table(tableId) != null
                && host.table(tableId).getTableInformation() != null);
        return Robolectric.buildActivity(PokerTableActivity.class, table).setup();
    }

    /**
     * The user goes all in on each of his turns until the dialog shows; its view.
     */
    private View shown(ActivityController<PokerTableActivity> screen, Supplier<DialogFragment> dialog) throws InterruptedException {
        // The dialog is looked up again after the loop; the returned decor view lets callers find
        // the dialog's buttons.
        allInUntil(screen, () -> isShowing(dialog.get()));
        return dialog.get().requireDialog().getWindow().getDecorView();
    }

    /**
     * The user registered to the scheduled tournament, started at once with the shuffles of seed 1, and his table as
     * its details open it.
     */
    private ActivityController<PokerTableActivity> startedSeededTable(String name, int id) throws InterruptedException {
        // The seed must come before registering and starting, so the first deals use its shuffles.
        host.server.setSeed(1);
        TournamentDetailsActivity details = details(TableType.TOURNAMENT, name);
        register(details, id);
        // Starts the scheduled tournament with no delay instead of waiting for its set time.
        host.server.startScheduledTournamentsIn(0);
        return viewMyTable(details, id);
    }

    /**
     * The user goes all in on each of his turns until the condition holds.
     */
    private void allInUntil(ActivityController<PokerTableActivity> screen, BooleanSupplier done) throws InterruptedException {
        View page = host.page(screen);
        View controls = page.findViewById(R.id.player_active_controls);
        while (true) {
            // Waits for the user's turn, or for the condition to hold while it is not his turn.
            host.waitFor("my turn, or the end", () -> controls.getVisibility() == View.VISIBLE || done.getAsBoolean());
            if (done.getAsBoolean()) {
                return;
            }
            TableData table = host.data().getActiveTable();
            // Keeps this turn's data object so a later turn can be told apart by reference.
            Object turn = table.getPlayerTurnChangeData();
            View raise = page.findViewById(R.id.game_commands_bet_raise);
            if (raise.getVisibility() == View.VISIBLE) {
                // Taps "+" until the raise reaches the maximum allowed raise, which is all in; the
                // cap of 200 taps bounds the loop.
                for (int i = 0; i < 200 && table.getRaiseBet() < table.getPlayerTurnChangeData().getMaximumRaise(); i++) {
                    page.findViewById(R.id.game_commands_plus).performClick();
                }
                raise.performClick();
            } else {
                // With no raise button shown, calling is the only way to stay in.
                page.findViewById(R.id.game_commands_check_call).performClick();
            }
            // Waits until the turn data is replaced by a new object, or the condition holds,
            // before looking for the next turn.
            host.waitFor("my turn to pass", () -> table.getPlayerTurnChangeData() != turn || done.getAsBoolean());
        }
    }

    private static boolean isShowing(DialogFragment dialog) {
        // False for a missing fragment, for a fragment whose Dialog is not created yet, and for a
        // Dialog that is no longer showing.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }
}
