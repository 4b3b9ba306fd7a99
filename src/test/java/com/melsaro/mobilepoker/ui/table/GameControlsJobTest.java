/*
 * Plays the user's turns at a Hold'em ring table of the TableTestHost server and checks the action
 * bar. It covers the bar's layout on a landscape phone, the fold and all-in dialogs, how a call
 * moves the chips, a check/fold pre-action ticked early, and folds with and without the warning.
 * Each test calls seat() first, which opens the table, buys in and fills the screen, page and
 * table fields that the other helpers read. holdStandIns makes the server's other players wait so
 * that the test can act between turns. Outcomes are read from the table data, the shown views and
 * the table's hand log.
 */
package com.melsaro.mobilepoker.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;
import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.dialogs.AllInConfirmationDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.FoldDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The action bar on the user's turns at a ring table of the stand-in server: its dialogs, a call as it moves the
 * chips, a pre-action ticked before the turn, and a fold.
 */
@RunWith(RobolectricTestRunner.class)
public class GameControlsJobTest {

    private final TableTestHost host = new TableTestHost();
    /**
     * Set by seat(); it stays null until seat() runs, so every test calls seat() before any use.
     */
    private ActivityController<PokerTableActivity> screen;
    private View page;
    private TableData table;

    @Before
    public void setUp() throws Exception {
        host.start("gina");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * Buys in with "100"; page is the table's view and table its live data, both read by the waits
     * below.
     */
    private void seat() throws Exception {
        screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        page = host.page(screen);
        table = host.table(TableTestHost.HOLDEM);
    }

    private void waitForMyTurn() throws InterruptedException {
        View controls = page.findViewById(R.id.player_active_controls);
        // The active controls become visible only on the user's turn, so their visibility is the
        // signal for the turn.
        host.waitFor("my turn", () -> controls.getVisibility() == View.VISIBLE);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void onATurnedPhoneTheControlsAtTheUsersFirstTurnShowTheAmountAndLeaveEverySeatWhole() throws Exception {
        seat();
        host.waitFor("my turn", page.findViewById(R.id.game_commands_check_call)::isShown);
        assertTrue(host.text(host.mySeat(screen)).contains("gina"));
        // The bet/raise label has two lines, and its second line must match the raise amount field
        // after trimming.
        assertEquals(host.text(page.findViewById(R.id.game_commands_bet_raise)).split("\n")[1], host.text(page.findViewById(R.id.raiseValueTextView)).trim());
        // Every control of the action bar is passed, and the host checks these views against the
        // seats.
        host.assertSeatsClear(page, R.id.game_commands_fold, R.id.game_commands_check_call, R.id.game_commands_bet_raise, R.id.game_commands_1,
                R.id.game_commands_2, R.id.game_commands_3, R.id.game_commands_minus, R.id.game_commands_seek_bar,
                R.id.game_commands_plus, R.id.raiseValueTextView);
    }

    @Test
    public void foldWhenACheckIsFreeAsksAndTheCheckIsSent() throws Exception {
        seat();
        waitForMyTurn();
        // Call until a turn with nothing to call (the big blind, or the flop).
        while (table.getPlayerTurnChangeData().getMinimumBet() != 0) {
            page.findViewById(R.id.game_commands_check_call).performClick();
            waitForMyTurn();
        }
        // The hand number is kept so that the wait below also ends when a new hand has started.
        long hand = table.getTableInformation().getHandNumber();

        page.findViewById(R.id.game_commands_fold).performClick();
        FoldDialog dialog = host.dialog(screen, FoldDialog.class);
        // The fold dialog's check button sends a check instead of a fold.
        dialog.requireDialog().findViewById(R.id.fold_dialog_check_button).performClick();

        host.waitFor("the dialog closed", () -> screen.get().getSupportFragmentManager().findFragmentByTag("FoldDialog") == null);
        // The check went to the server: the hand moves on (my next turn, or its end) with my cards kept.
        View controls = page.findViewById(R.id.player_active_controls);
        host.waitFor("the hand moving on", () -> controls.getVisibility() == View.VISIBLE
                || table.getTableInformation().getHandNumber() != hand);
        // The user must not be marked as folded, which shows that the check was sent rather than a
        // fold.
        assertFalse(table.getMyData().isHasFold());
    }

    @Test
    public void raisingTheWholeStackAsksForTheAllInConfirmation() throws Exception {
        // The all-in confirmation setting is stored before the table opens, so the table reads it
        // when it is built.
        new TableSettingsPreferenceStorage(RuntimeEnvironment.getApplication()).putAllInConfirmation(true);
        seat();
        waitForMyTurn();
        PlayerTurnChangeData turn = table.getPlayerTurnChangeData();
        View plus = page.findViewById(R.id.game_commands_plus);
        // Each plus click raises the bet by one step. The cap of 200 clicks ends the loop even if
        // the maximum is never reached, and the assert then fails.
        for (int i = 0; i < 200 && table.getRaiseBet() < turn.getMaximumRaise(); i++) {
            plus.performClick();
        }
        assertEquals(turn.getMaximumRaise(), table.getRaiseBet());

        page.findViewById(R.id.game_commands_bet_raise).performClick();
        AllInConfirmationDialog dialog = host.dialog(screen, AllInConfirmationDialog.class);
        dialog.requireDialog().findViewById(R.id.all_in_confirmation_dialog_all_in_button).performClick();

        // Going all in shows up in the hand log, and the confirmation dialog must be gone by then.
        host.waitFor("my stack all in", () -> host.log(TableTestHost.HOLDEM).contains("gina is all in"));
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("AllInConfirmationDialog"));
    }

    @Test
    public void aCallMovesTheSeatsStackItsBetAndThePotAsItIsMade() throws Exception {
        seat();
        // The helper plays on until it is the user's turn as small blind.
        host.toMySmallBlindTurn(page, table);
        PlayerTurnChangeData turn = table.getPlayerTurnChangeData();
        long stack = table.getMyData().getMoney();
        long pot = turn.getPot();

        page.findViewById(R.id.game_commands_check_call).performClick();

        // The call's own message moves the chips, before the next player's turn comes.
        host.stepUntil("my call", () -> table.getMyData().getMoney() != stack);
        // The turn data object is still the same one, so the chips moved before any new turn
        // arrived.
        assertSame(turn, table.getPlayerTurnChangeData());
        // As small blind the user calls 100 to reach a bet of 200, so the stack falls by 100 and
        // the pot grows by 100; for example a pot of 300 becomes 400.
        assertEquals(stack - 100, table.getMyData().getMoney());
        assertEquals(200, table.getMyData().getMoneyBid());
        assertEquals(pot + 100, turn.getPot());
        TextView myStack = host.mySeat(screen).findViewById(R.id.player_text_bottom);
        // The seat shows the stack divided by 100, so for a stack of 10000 the check looks for 99.
        host.waitFor("my stack shown", () -> myStack.getText().toString().contains(String.valueOf((stack - 100) / 100)));
    }

    @Test
    public void aPreActionTickedBeforeTheUsersTurnIsActedOnAtIt() throws Exception {
        seat();
        waitForMyTurn();
        // The big blind checks pre-flop; on the flop the player before him takes his time.
        host.server.holdStandIns(TableTestHost.HOLDEM, true);
        // Checks as big blind pre-flop; with the other players held, the flop turn waits on the
        // player before the user.
        page.findViewById(R.id.game_commands_check_call).performClick();
        CheckBox checkFold = page.findViewById(R.id.game_commands_passive_check_fold);
        host.waitFor("the pre-actions on the flop", () -> checkFold.isShown()
                && GameStatus.getByValue(table.getTableInformation().getStatus()) == GameStatus.FLOP);
        // Ticks check/fold while it is not yet the user's turn.
        checkFold.performClick();

        host.server.holdStandIns(TableTestHost.HOLDEM, false);
        // Splitting the log on the user's check text gives 3 parts when it occurs twice: once
        // pre-flop and once on the flop.
        host.waitFor("my check on the flop", () -> host.log(TableTestHost.HOLDEM).split("gina checks", -1).length == 3);
        assertFalse(table.getMyData().isHasFold());
    }

    @Test
    public void theUsersFoldHidesThePreActionsAtOnce() throws Exception {
        seat();
        host.toMySmallBlindTurn(page, table);
        // The user's player id, used to tell that the turn has passed to someone else.
        int me = table.getMyData().getId();
        host.server.holdStandIns(TableTestHost.HOLDEM, true);

        page.findViewById(R.id.game_commands_fold).performClick();

        // The big blind's turn comes after the fold, and the stand-in keeps it there.
        host.waitFor("the big blind's turn", () -> host.log(TableTestHost.HOLDEM).contains("gina folds")
                && table.getPlayerTurnChangeData().getIdPlayer() > 0 && table.getPlayerTurnChangeData().getIdPlayer() != me);
        assertTrue(table.getMyData().isHasFold());
        // The check/fold pre-action must already be hidden while the held player's turn is still
        // open.
        assertFalse(page.findViewById(R.id.game_commands_passive_check_fold).isShown());
    }

    @Test
    public void foldWithTheWarningOffFoldsAtOnce() throws Exception {
        // Turning the fold warning off before seating means a free check no longer leads to the
        // fold dialog.
        new TableSettingsPreferenceStorage(RuntimeEnvironment.getApplication()).putWarnFoldStatus(false);
        seat();
        waitForMyTurn();
        // The first hand: the user is the big blind, and the others only called it, so a check is free.
        PlayerTurnChangeData turn = table.getPlayerTurnChangeData();
        assertEquals(turn.getPlayerAlreadyBet(), turn.getMinimumBet());
        // Holding the other players keeps the hand from moving on before the fold is checked.
        host.server.holdStandIns(TableTestHost.HOLDEM, true);

        page.findViewById(R.id.game_commands_fold).performClick();

        // The wait ends on either outcome, so an unwanted dialog fails the asserts below instead
        // of leaving the wait to run out.
        host.waitFor("my fold or the dialog", () -> host.log(TableTestHost.HOLDEM).contains("gina folds")
                || screen.get().getSupportFragmentManager().findFragmentByTag("FoldDialog") != null);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("FoldDialog"));
        assertTrue(table.getMyData().isHasFold());
    }
}
