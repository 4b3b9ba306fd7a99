/*
 * Robolectric tests of the action bar's check, call and raise controls at the user's own turns on
 * the hold'em table. setUp starts the host as "gary", opens the table, buys in for 100 and waits
 * until the active controls show. Every test therefore begins at the user's first turn, with
 * `table` as the shared TableData that clicks and server messages keep updating. Tests click the
 * minus, plus and preset buttons and then read `table.getRaiseBet()`. `checkOrCallToTheFlop` moves
 * the hand past pre-flop, and tearDown stops the host after each test.
 */
package com.melsaro.mobilepoker.ui.table;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizeButtonsActivity;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedPassiveButton;
import com.melsaro.mobilepoker.ui.customize.buttons.EnterPercentDialog;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;
import com.melsaro.mobilepoker.ui.views.widget.PokerSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The action bar's rules on the user's turns at the stand-in's hold'em table (blinds 100/200, the user's stack 10 000):
 * check or call (the turn's minimum bet is the bet to reach), and the raise amount set by the buttons within the
 * turn's limits, the presets following the round.
 */
@RunWith(RobolectricTestRunner.class)
public class GameControlsRulesTest {

    /**
     * Amounts are in cents: a buy-in of "100" is a 10 000 stack. BLIND is the $1 small blind, so 2
     * * BLIND is the $2 big blind.
     */
    private static final long BLIND = 100;
    /**
     * JUnit builds a new instance for each test, so each test gets its own host, started in setUp
     * and stopped in tearDown.
     */
    private final TableTestHost host = new TableTestHost();
    private View page;
    /**
     * This is the live table state, updated as turns arrive. Read turn data again after each wait
     * rather than keeping an earlier object.
     */
    private TableData table;
    private ActivityController<PokerTableActivity> screen;

    @Before
    public void setUp() throws Exception {
        host.start("gary");
        screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        page = host.page(screen);
        table = host.table(TableTestHost.HOLDEM);
        // Tests rely on this wait: the raise limits they read belong to the turn that is now open.
        waitForMyTurn();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * The controls view is looked up once and then polled. The page stays the same view across
     * turns, so the reference remains valid.
     */
    private void waitForMyTurn() throws InterruptedException {
        View controls = page.findViewById(R.id.player_active_controls);
        host.waitFor("my turn", () -> controls.getVisibility() == View.VISIBLE);
    }

    /** Checks or calls at each of the user's pre-flop turns; his first turn after the flop. */
    private void checkOrCallToTheFlop() throws InterruptedException {
        // The status is read again after each wait, so the loop stops at the first turn whose
        // status is no longer PRE_FLOP.
        while (GameStatus.getByValue(table.getTableInformation().getStatus()) == GameStatus.PRE_FLOP) {
            click(R.id.game_commands_check_call);
            // Without this wait, the next pass would read the status while the controls are still
            // hidden and could click again before the user has a turn.
            waitForMyTurn();
        }
    }

    private void click(int id) {
        page.findViewById(id).performClick();
    }

    @Test
    public void theSmallBlindIsOfferedTheCallOfTheRestAndTheBigBlindACheck() throws Exception {
        TextView checkCall = page.findViewById(R.id.game_commands_check_call);
        // The first hand: the user is the big blind, and the others only called it.
        assertEquals(2 * BLIND, table.getPlayerTurnChangeData().getPlayerAlreadyBet());
        // The big blind has already bet the 200 to reach, so the button offers a check rather than
        // a call.
        assertEquals(screen.get().getString(R.string.check), checkCall.getText().toString());

        host.toMySmallBlindTurn(page, table);
        // The small blind has 100 in against the 200 to reach, so the call is 100 cents, shown as
        // "$1".
        assertEquals(screen.get().getString(R.string.call_with_amount_no_brackets, "$1"), checkCall.getText().toString());
    }

    @Test
    public void raiseAmountStartsAtTheMinimumAndTheButtonsKeepItWithinTheLimits() throws Exception {
        PlayerTurnChangeData turn = table.getPlayerTurnChangeData();
        long min = turn.getMinimumRaise();
        // A new turn's raise amount starts at the turn's minimum raise.
        assertEquals(min, table.getRaiseBet());

        click(R.id.game_commands_minus);
        // Minus at the minimum is clamped: the amount stays at `min`.
        assertEquals("never below the minimum raise", min, table.getRaiseBet());
        click(R.id.game_commands_plus);
        // Plus steps by one big blind: from `min` to `min + 200`.
        assertEquals("one big blind up", min + 2 * BLIND, table.getRaiseBet());

        // Pre-flop the default presets are 2, 3 and 4 big blinds: $4, $6 and $8 at $1/$2.
        click(R.id.game_commands_1);
        // Presets set an absolute amount, whatever plus and minus left before. The first preset is
        // 4 * 100 = 400 cents.
        assertEquals(4 * BLIND, table.getRaiseBet());
        click(R.id.game_commands_2);
        assertEquals(6 * BLIND, table.getRaiseBet());
        click(R.id.game_commands_3);
        assertEquals(8 * BLIND, table.getRaiseBet());

        // After the flop they are parts of the pot: half, two thirds, and all in for the last.
        checkOrCallToTheFlop();
        // The turn data is read again because the post-flop turn carries its own pot and limits.
        turn = table.getPlayerTurnChangeData();
        TextView preset = page.findViewById(R.id.game_commands_1);
        // The button label is the saved post-flop setting's text, so this holds whatever the
        // default is.
        assertEquals(host.data().getCustomizedSettingsData().getPostFlopNlButton1().getValue(screen.get()), preset.getText().toString());
        click(R.id.game_commands_1);
        // Half the pot uses integer division and is lifted to the minimum raise. For example, a
        // pot of 600 gives 300, but a minimum of 400 makes the raise 400.
        assertEquals(Math.max(turn.getPot() / 2, turn.getMinimumRaise()), table.getRaiseBet());
        click(R.id.game_commands_3);
        // The last preset bets the turn's maximum raise.
        assertEquals(turn.getMaximumRaise(), table.getRaiseBet());
    }

    @Test
    public void aPartOfABigBlindTypedInBigBlindsIsKeptInTheRaise() throws Exception {
        // The flag is set before typing, so the field reads its value in big blinds. 2.5 × 200 =
        // 500, and the half big blind is neither rounded down to 400 nor up to 600.
        new TableSettingsPreferenceStorage(RuntimeEnvironment.getApplication()).putBBsRingStatus(true);
        ((EditText) page.findViewById(R.id.raiseValueTextView)).setText("2.5");
        assertEquals(5 * BLIND, table.getRaiseBet());
    }

    @Test
    public void aPercentEnteredInCustomizeButtonsIsShownAndBetAsEntered() throws Exception {
        // The customize screen is built on its own; the table later reads the choice saved here.
        ActivityController<CustomizeButtonsActivity> customize = Robolectric.buildActivity(CustomizeButtonsActivity.class).setup();
        // Switches to the no-limit tab; the post-flop fragment's first spinner is the one read
        // next.
        customize.get().findViewById(R.id.customize_buttons_no_limit).performClick();
        PokerSpinner<CustomizedPassiveButton> first = customize.get().getSupportFragmentManager()
                .findFragmentByTag("CustomizeButtonsActivity_post_flop").requireView().findViewById(R.id.spinner1);
        List<Integer> offered = UiSteps.ids(first);
        int percent = 0;
        // Finds the index of the first percent entry. If the spinner had none, `offered.get` would
        // throw and fail the test.
        while (!CustomizedPassiveButton.isPercentButton(offered.get(percent))) {
            percent++;
        }
        // Picking the percent entry opens EnterPercentDialog for the value.
        UiSteps.pick(first, percent);
        Dialog entry = UiSteps.dialog(customize.get(), EnterPercentDialog.TAG).requireDialog();
        ((PokerEditText) entry.findViewById(R.id.percent_value_edit_text)).setText("35");
        entry.findViewById(R.id.enter_percent_ok_button).performClick();
        // The spinner's selected item now reads the entered value, not a generic percent label.
        assertEquals("35%", first.getSelectedItem().getValue(customize.get()));
        customize.pause();

        // At the table after the flop the preset reads 35% and bets 35 % of the pot.
        checkOrCallToTheFlop();
        long pot = table.getPlayerTurnChangeData().getPot();
        assertEquals("35%", ((TextView) page.findViewById(R.id.game_commands_1)).getText().toString());
        click(R.id.game_commands_1);
        // Integer math with a floor at the minimum raise. For example, a pot of 1 200 gives 1 200
        // × 35 / 100 = 420, which is used unless the minimum raise is larger.
        assertEquals(Math.max(pot * 35 / 100, table.getPlayerTurnChangeData().getMinimumRaise()), table.getRaiseBet());
    }
}
