package com.melsaro.mobilepoker.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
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
 * The action bar's dialogs on the user's turn at a ring table of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GameControlsJobTest {

    private final TableTestHost host = new TableTestHost();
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

    private void seat() throws Exception {
        screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        page = host.page(screen);
        table = host.table(TableTestHost.HOLDEM);
    }

    private void waitForMyTurn() throws InterruptedException {
        View controls = page.findViewById(R.id.player_active_controls);
        host.waitFor("my turn", () -> controls.getVisibility() == View.VISIBLE);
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
        long hand = table.getTableInformation().getHandNumber();

        page.findViewById(R.id.game_commands_fold).performClick();
        FoldDialog dialog = host.dialog(screen, FoldDialog.class);
        dialog.requireDialog().findViewById(R.id.fold_dialog_check_button).performClick();

        host.waitFor("the dialog closed", () -> screen.get().getSupportFragmentManager().findFragmentByTag("FoldDialog") == null);
        // The check went to the server: the hand moves on (my next turn, or its end) with my cards kept.
        View controls = page.findViewById(R.id.player_active_controls);
        host.waitFor("the hand moving on", () -> controls.getVisibility() == View.VISIBLE
                || table.getTableInformation().getHandNumber() != hand);
        assertFalse(table.getMyData().isHasFold());
    }

    @Test
    public void raisingTheWholeStackAsksForTheAllInConfirmation() throws Exception {
        new TableSettingsPreferenceStorage(RuntimeEnvironment.getApplication()).putAllInConfirmation(true);
        seat();
        waitForMyTurn();
        PlayerTurnChangeData turn = table.getPlayerTurnChangeData();
        View plus = page.findViewById(R.id.game_commands_plus);
        for (int i = 0; i < 200 && table.getRaiseBet() < turn.getMaximumRaise(); i++) {
            plus.performClick();
        }
        assertEquals(turn.getMaximumRaise(), table.getRaiseBet());

        page.findViewById(R.id.game_commands_bet_raise).performClick();
        AllInConfirmationDialog dialog = host.dialog(screen, AllInConfirmationDialog.class);
        dialog.requireDialog().findViewById(R.id.all_in_confirmation_dialog_all_in_button).performClick();

        host.waitFor("my stack all in", () -> table.getMyData().isAllIn() || table.getMyData().getMoney() != 10_000);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("AllInConfirmationDialog"));
    }
}
