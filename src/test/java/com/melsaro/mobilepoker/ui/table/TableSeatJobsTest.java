/*
 * Drives a ring table screen under Robolectric through the shared TableTestHost to check the seat
 * work: where players sit, the player info dialog's note, colour and mute, sitting out after a
 * turn runs out and coming back, and joining and leaving the wait list of a full table. Each test
 * logs in fresh in setUp and stops the host in tearDown. Most tests open the hold'em table and buy
 * in for 100 before acting, while the wait-list tests go through watchFullTable, which fills the
 * table first so the user only watches. Checks read the views found through host.page and the
 * TableData and PokerData held by the host's service, and host.waitFor is used wherever the change
 * arrives asynchronously.
 */
package com.melsaro.mobilepoker.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalJoinTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.PlayerStatus;
import com.melsaro.mobilepoker.ui.table.controllers.ChairsController;
import com.melsaro.mobilepoker.ui.table.customViews.PlayerView;
import com.melsaro.mobilepoker.ui.table.data.NoteColor;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.ui.table.dialogs.playerinfo.MutePlayerDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.playerinfo.PlayerInfoDialog;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * What the user does with the seats of a ring table: a player's info (note, colour, mute), sitting out and
 * coming back, and the wait list of a full table.
 */
@RunWith(RobolectricTestRunner.class)
public class TableSeatJobsTest {

    /** The stand-in's first two players at the hold'em table (StandInTable: table id × 10 + 900 001, + 1). */
    private static final int ANN = TableTestHost.HOLDEM * 10 + 900_001;
    /**
     * The id right after ANN: with HOLDEM at 101, ANN is 101 × 10 + 900 001 = 901 011 and BOB is
     * 901 012.
     */
    private static final int BOB = ANN + 1;
    /**
     * Seat view ids in chair order, so a chair number from ChairsController indexes this array
     * directly, as the first test does.
     */
    private static final int[] SEATS = {R.id.tablePlayerView1, R.id.tablePlayerView2, R.id.tablePlayerView3,
            R.id.tablePlayerView4, R.id.tablePlayerView5, R.id.tablePlayerView6, R.id.tablePlayerView7,
            R.id.tablePlayerView8, R.id.tablePlayerView9, R.id.tablePlayerView10};

    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own host.
     */
    private final TableTestHost host = new TableTestHost();

    @Before
    public void setUp() throws Exception {
        // Logs in before each test; the table helpers used below need a logged-in user.
        host.start("nora");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * Looks through the ten seat views and returns the first visible one bound to playerId, so a
     * hidden view is never returned even when its id matches; if no visible seat shows the player,
     * the test fails with an AssertionError rather than getting null.
     */
    private PlayerView seatOf(ActivityController<PokerTableActivity> screen, int playerId) {
        View page = host.page(screen);
        for (int id : SEATS) {
            PlayerView seat = page.findViewById(id);
            // A layout without one of the seat ids gives null for it, which is skipped.
            if (seat != null && seat.getVisibility() == View.VISIBLE && seat.getPlayerId() == playerId) {
                return seat;
            }
        }
        throw new AssertionError("No seat shows player " + playerId);
    }

    /**
     * Clicks the seat's click area, not the seat view itself, then waits through host.dialog until
     * a PlayerInfoDialog is added under its simple class name as tag, and returns it.
     */
    private PlayerInfoDialog tapSeat(ActivityController<PokerTableActivity> screen, int playerId) throws InterruptedException {
        seatOf(screen, playerId).findViewById(R.id.player_click_area).performClick();
        return host.dialog(screen, PlayerInfoDialog.class);
    }

    @Test
    public void theUserSitsInTheFirstChairAndTheOthersAroundHimAsTheChairsGo() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        TableData table = host.table(TableTestHost.HOLDEM);
        int myRank = table.getMyData().getRank();
        // A separate controller built with false is used only to compute the expected chairs; the
        // screen's own controller is not read.
        ChairsController chairs = new ChairsController(false);
        View page = host.page(screen);

        assertEquals(table.getMyData().getId(), ((PlayerView) page.findViewById(R.id.tablePlayerView1)).getPlayerId());
        // The chair getChair gives for 0 must be the very view that shows ANN, and below, the one
        // for 1 must show BOB; both are checked with the table id, 6 seats and the user's rank.
        assertEquals(page.findViewById(SEATS[chairs.getChair(0, TableTestHost.HOLDEM, 6, myRank)]), seatOf(screen, ANN));
        assertEquals(page.findViewById(SEATS[chairs.getChair(1, TableTestHost.HOLDEM, 6, myRank)]), seatOf(screen, BOB));
        // Counts the visible seat views; with empty seats not shown, this equals the number of
        // players the table information lists.
        int shown = 0;
        for (int id : SEATS) {
            shown += page.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals("the chairs sat on (empty ones show with the setting)", table.getTableInformation().getPlayers().size(), shown);
    }

    @Test
    public void noteAndColourSavedInTheSeatsInfoComeBackOnTheSeatAndInTheDialog() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        // The dialog's views live in its own window, so they are searched from its content view
        // and not from the page.
        View dialog = tapSeat(screen, ANN).requireDialog().findViewById(android.R.id.content);
        assertEquals("Stand-in Ann", ((TextView) dialog.findViewById(R.id.player_info_dialog_player_name)).getText().toString());

        ((PokerEditText) dialog.findViewById(R.id.player_info_dialog_player_note)).setText("calls too much");
        RecyclerView colours = dialog.findViewById(R.id.player_info_dialog_player_note_colors);
        // Measuring and laying out the colour list creates its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        colours.measure(0, 0);
        colours.layout(0, 0, 1000, 1000);
        ListAdapter<?, ?> picks = (ListAdapter<?, ?>) colours.getAdapter();
        // Keeps the current list instance, so the wait below can see a new one by reference.
        List<?> before = picks.getCurrentList();
        // The code takes a colour's adapter position to be its NoteColor id, so RED's id selects
        // the red swatch.
        colours.findViewHolderForAdapterPosition(NoteColor.RED.getId()).itemView.findViewById(R.id.note_color_image).performClick();
        // The list takes the pick once its difference is worked out (off the main thread).
        host.waitFor("the pick taken", () -> picks.getCurrentList() != before);
        dialog.findViewById(R.id.player_info_dialog_save).performClick();

        // The preferences are keyed by player id; the note and a colour entry for ANN must both
        // have arrived before the colour is compared.
        host.waitFor("the note kept by the server", () -> "calls too much".equals(host.data().getMemberProfilePreferences().getPlayerNotes().get(ANN))
                && host.data().getMemberProfilePreferences().getPlayerColors().get(ANN) != null);
        // Waits for the dialog fragment to be gone by tag, so the second tap opens a new dialog.
        host.waitFor("the dialog closed", () -> screen.get().getSupportFragmentManager().findFragmentByTag("PlayerInfoDialog") == null);
        // The colour is stored as the decimal string String.valueOf gives for RED's ARGB int.
        assertEquals(String.valueOf(NoteColor.RED.getArgb()), host.data().getMemberProfilePreferences().getPlayerColors().get(ANN));
        host.waitFor("the seat's note in red", () -> seatOf(screen, ANN).getNoteColorId() == NoteColor.RED.getId());

        // A second opening must show the saved note in the note field.
        View again = tapSeat(screen, ANN).requireDialog().findViewById(android.R.id.content);
        assertEquals("calls too much", ((PokerEditText) again.findViewById(R.id.player_info_dialog_player_note)).getNonNullText());
    }

    @Test
    public void mutingAPlayerFromHisInfoShowsTheMutedMarkOnHisSeat() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        PlayerView bob = seatOf(screen, BOB);
        // Records both bottom images' visibility before muting, because the mark may appear in
        // either; the check below needs one of them to go from not visible to visible.
        View left = bob.findViewById(R.id.player_bottom_left_image);
        View right = bob.findViewById(R.id.player_bottom_right_image);
        int leftBefore = left.getVisibility();
        int rightBefore = right.getVisibility();

        // The mute button opens a MutePlayerDialog, and its confirm button sends the mute.
        tapSeat(screen, BOB).requireDialog().findViewById(R.id.player_info_dialog_mute_player).performClick();
        MutePlayerDialog mute = host.dialog(screen, MutePlayerDialog.class);
        mute.requireDialog().findViewById(R.id.mute_player_dialog_confirm).performClick();

        TableData table = host.table(TableTestHost.HOLDEM);
        // The table data's flag is checked first, then the mark on the seat.
        host.waitFor("Bob muted", () -> table.getPlayer(BOB).isMuted());
        host.waitFor("the muted mark", () -> (leftBefore != View.VISIBLE && left.getVisibility() == View.VISIBLE)
                || (rightBefore != View.VISIBLE && right.getVisibility() == View.VISIBLE));
    }

    @Test
    public void aTurnLetRunOutSitsTheUserOutAndImBackSeatsHimAgain() throws Exception {
        // A 300 ms turn lets the user's first turn run out quickly, so the server sits him out.
        host.server.setTurnMillis(300);
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        TableData table = host.table(TableTestHost.HOLDEM);
        View imBack = host.page(screen).findViewById(R.id.table_seat_out_i_am_back);

        host.waitFor("sat out", () -> table.getMyData().getStatus() == PlayerStatus.SIT_OUT.getValue());
        host.waitFor("the I'm back button", () -> imBack.getVisibility() == View.VISIBLE);
        host.server.setTurnMillis(0);
        imBack.performClick();

        host.waitFor("ready again", () -> table.getMyData().getStatus() == PlayerStatus.READY.getValue());
        host.waitFor("the button gone", () -> imBack.getVisibility() == View.GONE);
    }

    /** The user watches the hold'em table, full, on its screen. */
    private ActivityController<PokerTableActivity> watchFullTable() throws InterruptedException {
        // Filling the table first makes the join leave the user watching without a seat, which is
        // why join() is not used here: its wait needs getMyData to be non-null.
        host.server.fillTable(TableTestHost.HOLDEM);
        host.host.getService().sendLocalMessage(LocalJoinTableRequest.create(TableTestHost.HOLDEM, TableType.RING));
        // Waits until the table data, its information and the active table id are all set.
        host.waitFor("the table watched", () -> host.table(TableTestHost.HOLDEM) != null
                && host.table(TableTestHost.HOLDEM).getTableInformation() != null
                && host.data().getActiveTableId() == TableTestHost.HOLDEM);
        // The screen is built only once this table is the active one, so it opens on it.
        ActivityController<PokerTableActivity> screen = Robolectric.buildActivity(PokerTableActivity.class).setup();
        // The wait list shows 200 ms after the full table is known: the time a phone lets pass.
        host.waitFor("the full table", () -> ((RingSummariesData) host.table(TableTestHost.HOLDEM).getTableSummariesData()).getPlayerCount() == 6);
        // Advances the paused main looper by 300 ms, past the 200 ms delay noted above, so the
        // wait list is showing when the screen is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return screen;
    }

    @Test
    public void atAFullTableTheUserJoinsAndLeavesTheWaitList() throws Exception {
        ActivityController<PokerTableActivity> screen = watchFullTable();
        View page = host.page(screen);
        View panel = page.findViewById(R.id.wait_list_container);
        TextView button = page.findViewById(R.id.wait_list_join_leave_button);
        // The panel shows, and the button offers to wait.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(screen.get().getString(R.string.wait), button.getText().toString());

        button.performClick();
        RecyclerView list = page.findViewById(R.id.wait_list_recycler_view);
        // The list holds 2 once the user joins and falls back to 1 when he leaves, so one entry is
        // someone else.
        host.waitFor("the user on the list", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(screen.get().getString(R.string.leave), button.getText().toString());
        // Being on the wait list keeps the table data but gives the user no seat, so getMyData
        // stays null.
        assertNotNull(host.table(TableTestHost.HOLDEM));
        assertTrue(host.table(TableTestHost.HOLDEM).getMyData() == null);

        button.performClick();
        host.waitFor("the user off the list", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(screen.get().getString(R.string.wait), button.getText().toString());
    }

    @Test
    public void afterTheScreenIsRecreatedTheUserLeavesTheWaitListHeIsOn() throws Exception {
        ActivityController<PokerTableActivity> screen = watchFullTable();
        host.page(screen).findViewById(R.id.wait_list_join_leave_button).performClick();
        // The page is looked up again on each check, because recreate replaces the fragment and
        // its views.
        host.waitFor("the user on the list", () -> host.page(screen).<RecyclerView>findViewById(R.id.wait_list_recycler_view).getAdapter().getItemCount() == 2);

        screen.recreate();
        // Advances the looper past the wait list's delay again on the recreated screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView button = host.page(screen).findViewById(R.id.wait_list_join_leave_button);
        // The recreated screen must still offer Leave for the list the user joined before.
        assertEquals(screen.get().getString(R.string.leave), button.getText().toString());
        button.performClick();
        host.waitFor("the user off the list", () -> host.page(screen).<RecyclerView>findViewById(R.id.wait_list_recycler_view).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSeatComingFreeSeatsTheFirstOneWaitingWhoBuysIn() throws Exception {
        ActivityController<PokerTableActivity> screen = watchFullTable();
        RecyclerView list = host.page(screen).findViewById(R.id.wait_list_recycler_view);
        host.page(screen).findViewById(R.id.wait_list_join_leave_button).performClick();
        host.waitFor("the user on the list", () -> list.getAdapter().getItemCount() == 2);

        // One seated player leaves the full table, freeing a seat for the first one waiting, the
        // user.
        host.server.standInLeaves(TableTestHost.HOLDEM);

        // The buy-chips dialog opens for the freed seat; buyIn waits for it and then for chips
        // above 0.
        host.buyIn(screen, "100");
        TableData table = host.table(TableTestHost.HOLDEM);
        host.waitFor("ready", () -> table.getMyData().getStatus() == PlayerStatus.READY.getValue());
        // The stack plus the chips already bid counts a blind taken out, so the sum is the whole
        // buy-in: the 100 typed becomes 10 000 here.
        assertEquals(10_000, table.getMyData().getMoney() + table.getMyData().getMoneyBid());
    }
}
