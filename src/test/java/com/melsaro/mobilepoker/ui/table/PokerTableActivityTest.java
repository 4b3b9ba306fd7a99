package com.melsaro.mobilepoker.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.PlayerStatus;
import com.melsaro.mobilepoker.host.Screens;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.dialogs.BuyChipsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PokerTableActivityTest {

    private final TableTestHost host = new TableTestHost();

    @Before
    public void setUp() throws Exception {
        host.start("tina");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void buyChipsDialogSeatsThePlayerWithTheChipsBoughtAndNoOtherStays() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        BuyChipsDialog dialog = host.dialog(screen, BuyChipsDialog.class);
        View root = dialog.requireDialog().findViewById(android.R.id.content);

        ((com.google.android.material.textfield.TextInputLayout) root.findViewById(R.id.buy_chips_dialog_chips_amount)).getEditText().setText("137");
        root.findViewById(R.id.buy_chips_dialog_buy).performClick();

        TableData table = host.table(TableTestHost.HOLDEM);
        host.waitFor("the chips", () -> table.getMyData().getMoney() > 0);
        host.waitFor("the seat ready", () -> table.getMyData().getStatus() == PlayerStatus.READY.getValue());
        // A hand may have begun: a blind went from the stack into the bet.
        assertEquals(13_700, table.getMyData().getMoney() + table.getMyData().getMoneyBid());
        TextView myMoney = host.mySeat(screen).findViewById(R.id.player_text_bottom);
        String stack = String.valueOf(table.getMyData().getMoney() / 100);
        assertTrue(myMoney.getText().toString(), myMoney.getText().toString().contains(stack));
        // Every seat-taking step the table went through (the seat, its status, the table's information) has been
        // shown by the time the hand is dealt: none left a buy-in dialog behind.
        host.waitFor("the hand dealt", () -> table.getMyData().getCardDatas() != null && !table.getMyData().getCardDatas().isEmpty());
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("BuyChipsDialog"));
    }

    @Test
    public void anAmountWithCentsBuysExactlyThoseCents() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "128.14");
        TableData table = host.table(TableTestHost.HOLDEM);
        assertEquals(12_814, table.getMyData().getMoney() + table.getMyData().getMoneyBid());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void handsArePlayedThroughTheGameControlsToTheirWinnerAndHisHand() throws Exception {
        host.server.setHandPauseMillis(3_000);
        // Dealt in seat order (Ann, Bob, the user), then the board: kings full of sevens, then eights and fours.
        host.server.stackDeck(TableTestHost.HOLDEM, "9c", "9d", "Qc", "Jd", "7s", "Kh", "Kd", "7c", "Ks", "2s", "3d");
        host.server.stackDeck(TableTestHost.HOLDEM, "3c", "5d", "6c", "7d", "8s", "4h", "8d", "4c", "Qs", "2h", "9c");
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        View page = host.page(screen);
        // The user's hand as the deal made it, shown at his seat.
        TextView strength = page.findViewById(R.id.handStrength);
        host.waitFor("the hand's strength", () -> "High card K".contentEquals(strength.getText()) && strength.isShown());

        assertEquals("tina won with a Full house, K over 7", playToTheWinner(page));
        TableData table = host.table(TableTestHost.HOLDEM);
        int first = table.getTableInformation().getHandNumber();
        host.waitFor("the next hand", () -> table.getTableInformation().getHandNumber() != first
                && page.findViewById(R.id.handWonContainer).getVisibility() != View.VISIBLE);
        assertEquals("tina won with a Two pairs, 8 and 4", playToTheWinner(page));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void showdownCardsStayOnTheSeatsAndThePaidPotLeavesTheTable() throws Exception {
        host.server.setHandPauseMillis(60_000);
        // Omaha, four cards each, a hand of two of them and three of the board: Ann's pair of aces wins (her ace of
        // spades with the board's four spades would be a royal flush); Bob's and the user's cards lose to it.
        host.server.stackDeck(TableTestHost.OMAHA, "As", "Ad", "2h", "3h", "2c", "3c", "2d", "3d", "4d", "9h", "6s", "6h",
                "Ks", "Qs", "Js", "Ts", "7c");
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.OMAHA);
        host.buyIn(screen, "100");
        View page = host.page(screen);
        assertEquals("Stand-in Ann won with a Pair of A", playToTheWinner(page));

        TableData table = host.table(TableTestHost.OMAHA);
        host.waitFor("the table after the hand", () -> table.getTableInformation().getPlayers().stream().noneMatch(PlayerData::isPlaying));
        assertTrue(seatText(page, "Stand-in Ann"), seatText(page, "Stand-in Ann").contains("A\u2660\nA\u2666\n2\u2665\n3\u2665"));
        assertTrue(seatText(page, "Stand-in Bob"), seatText(page, "Stand-in Bob").contains("2\u2663\n3\u2663\n2\u2666\n3\u2666"));
        // On a phone's screen every seat, its four shown cards in it, lies clear of every other seat and of the board.
        host.assertSeatsClear(page, R.id.tableCard1, R.id.tableCard2, R.id.tableCard3, R.id.tableCard4, R.id.tableCard5);
        assertEquals("", ((TextView) page.findViewById(R.id.tablePotTextView)).getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tablePotChipsView).getVisibility());
    }

    /** All the text the seat of that player shows, his cards' faces included. */
    private String seatText(View page, String name) {
        return host.text(seat(page, name));
    }

    /** The seat of that player. */
    private static View seat(View page, String name) {
        android.view.ViewParent seat = com.melsaro.mobilepoker.host.UiSteps.find(page, name).getParent();
        while (!(seat instanceof com.melsaro.mobilepoker.ui.table.customViews.PlayerView)) {
            seat = seat.getParent();
        }
        return (View) seat;
    }

    /** Checks or calls at each of the user's turns until the hand's winner shows; his text. */
    private String playToTheWinner(View page) throws InterruptedException {
        View controls = page.findViewById(R.id.player_active_controls);
        View banner = page.findViewById(R.id.handWonContainer);
        TextView pot = page.findViewById(R.id.tablePotTextView);
        host.waitFor("my turn", () -> controls.getVisibility() == View.VISIBLE);
        // On a phone the bet panel, open at his turn, leaves every seat of the six-chair table whole.
        host.assertSeatsClear(page, R.id.slider_commands_container);
        assertEquals(View.VISIBLE, page.findViewById(R.id.game_commands_fold).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.game_commands_bet_raise).getVisibility());
        assertTrue(pot.getText().toString(), pot.getText().length() > 0);
        while (banner.getVisibility() != View.VISIBLE) {
            page.findViewById(R.id.game_commands_check_call).performClick();
            assertEquals(View.GONE, controls.getVisibility());
            host.waitFor("my next turn or the winner", () -> controls.getVisibility() == View.VISIBLE
                    || banner.getVisibility() == View.VISIBLE);
        }
        return ((TextView) banner.findViewById(R.id.informationTextView)).getText().toString();
    }

    @Test
    public void leaveButtonLeavesTheTableAndClosesTheScreen() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");

        screen.get().findViewById(R.id.leave_table_button).performClick();

        host.waitFor("the screen closed", () -> screen.get().isFinishing());
        assertTrue(host.data().getTableIds().isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void chatMessageSentFromTheTableIsShownInTheChat() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        View window = screen.get().getWindow().getDecorView();
        host.page(screen).findViewById(R.id.tableChat).performClick();
        screen.get().openDrawer(com.melsaro.mobilepoker.ui.drawer.DrawerActor.TABLE_CHAT);
        host.waitFor("the chat page", () -> host.fragment(screen, com.melsaro.mobilepoker.ui.table.chat.ChatFragment.class) != null);
        UiSteps.runFrames(Screens.view(window, androidx.drawerlayout.widget.DrawerLayout.class));
        View chat = host.fragment(screen, com.melsaro.mobilepoker.ui.table.chat.ChatFragment.class).requireView();
        androidx.recyclerview.widget.RecyclerView list = chat.findViewById(R.id.chat_recycler_view);

        // The keyboard's send action sends the line.
        EditText field = ((com.google.android.material.textfield.TextInputLayout) chat.findViewById(R.id.write_message)).getEditText();
        field.setText("nice hand");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        assertEquals("", field.getText().toString());
        host.waitFor("the message in the chat", () -> shows(list, "nice hand"));

        // A tap on the text, up to the icon, lets the user type on; a tap on the send icon at the field's end sends the line.
        field.setText("good luck");
        int[] at = new int[2];
        field.getLocationOnScreen(at);
        int y = at[1] + field.getHeight() / 2;
        tap(window, at[0] + field.getWidth() - field.getCompoundPaddingRight() - 20, y);
        assertEquals("good luck", field.getText().toString());
        tap(window, at[0] + field.getWidth() - field.getPaddingRight() - field.getCompoundDrawables()[2].getBounds().width() / 2, y);
        assertEquals("", field.getText().toString());
        host.waitFor("the tapped message in the chat", () -> shows(list, "good luck"));
    }

    private boolean shows(androidx.recyclerview.widget.RecyclerView list, String message) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return host.text(list).contains(message);
    }

    /** A finger down and up at that point of the screen, through the screen's window. */
    private static void tap(View window, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void recentBarSwitchesBetweenTwoOpenTables() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.join(TableTestHost.OMAHA);
        androidx.recyclerview.widget.RecyclerView bar = screen.get().findViewById(R.id.recent_table_list_recycler_view);
        host.waitFor("both tables in the bar", () -> {
            bar.measure(0, 0);
            bar.layout(0, 0, 2000, 200);
            return bar.getChildCount() == 2;
        });
        assertEquals(TableTestHost.OMAHA, host.data().getActiveTableId());

        View holdem = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (host.text(bar.getChildAt(i)).contains("Hold'em")) {
                holdem = bar.getChildAt(i);
            }
        }
        holdem.performClick();

        host.waitFor("the hold'em table active", () -> host.data().getActiveTableId() == TableTestHost.HOLDEM);
        androidx.viewpager2.widget.ViewPager2 pager = screen.get().findViewById(R.id.table_pager);
        host.waitFor("its page shown", () -> pager.getCurrentItem() == 0);
    }
}
