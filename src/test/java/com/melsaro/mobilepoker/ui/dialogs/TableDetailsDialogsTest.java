/*
 * Long-presses cash-table rows in the list lobby and checks RingTableDetailsDialog. The server's
 * tile lobby is turned off before login. longPress waits for the named row, climbs from the
 * matched view to its first long-clickable ancestor and long-presses it. It then waits until the
 * dialog's people tab lists the expected number of rows. The first test presses Take seat and
 * waits until the service has the user seated at table 101. The second calls standInLeaves on
 * table 108 twice before login and expects six empty seats.
 */
package com.melsaro.mobilepoker.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.ui.dialogs.lobby_ring.ring_table.RingTableDetailsDialog;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;
import com.melsaro.mobilepoker.ui.table.PokerTableActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A long press on a lobby's cash table shows its details: who sits there, as the server tells it; Take seat opens the
 * table screen as a tap on the row does.
 */
@RunWith(RobolectricTestRunner.class)
public class TableDetailsDialogsTest {

    private final StandInHost host = new StandInHost();

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void aLongPressShowsWhoSitsAndTakeSeatOpensTheTable() throws Exception {
        // With the tile lobby off, the lobby shows the ring table list that longPress searches.
        host.start().setTileLobbyEnabled(false);
        LobbyActivity lobby = Robolectric.buildActivity(LobbyActivity.class, HostLogin.logIn(host, "rita", "secret")).setup().get();
        // Two people rows are expected for this table.
        View dialog = longPress(lobby, "Stand-in Hold'em 1/2", 2);
        assertEquals(List.of("Stand-in Hold'em 1/2"), UiSteps.texts(dialog, R.id.stock_dialog_title));
        assertEquals(List.of("Stand-in Ann", "Stand-in Bob"), UiSteps.texts(dialog, R.id.people_on_table_name));

        dialog.findViewById(R.id.ring_details_dialog_take_seat_button).performClick();
        // Take seat starts PokerTableActivity, just as a tap on the row does.
        assertEquals(PokerTableActivity.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
        // The active table id is checked first, so with && short-circuiting, getTableData is read
        // only for the active table.
        host.waitFor("the seat at the table", () -> host.getService().getPokerData().getActiveTableId() == 101
                && host.getService().getPokerData().getTableData(101).getMyData() != null);
    }

    @Test
    public void anEmptyTableShowsOneEmptyRowPerSeat() throws Exception {
        StandInGameServer server = host.start();
        server.setTileLobbyEnabled(false);
        server.standInLeaves(108);
        // After these two calls, table 108 has nobody seated, as the six empty names below
        // confirm.
        server.standInLeaves(108);
        LobbyActivity lobby = Robolectric.buildActivity(LobbyActivity.class, HostLogin.logIn(host, "rita", "secret")).setup().get();
        View dialog = longPress(lobby, "Stand-in Five Card Draw 1/2", 6);
        // Each of the six seats gets a numbered row even when it is empty.
        assertEquals(List.of("1.", "2.", "3.", "4.", "5.", "6."), UiSteps.texts(dialog, R.id.people_on_table_number));
        assertEquals(List.of("", "", "", "", "", ""), UiSteps.texts(dialog, R.id.people_on_table_name));
    }

    /** Long-presses the table's lobby row; the details dialog, once its people tab lists that many rows. */
    private View longPress(LobbyActivity lobby, String tableName, int rows) throws Exception {
        RecyclerView list = lobby.findViewById(R.id.ring_table_list_recycler_view);
        host.waitFor("the cash tables", () -> UiSteps.find(list, tableName) != null);
        View row = UiSteps.find(list, tableName);
        // The text match can be a view inside the row, so the loop climbs to the first ancestor
        // that takes long clicks.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();

        String tag = RingTableDetailsDialog.class.getSimpleName();
        // Counting the people rows makes sure the people tab is filled, not just that the dialog
        // exists.
        host.waitFor("the details", () -> UiSteps.dialog(lobby, tag) != null && UiSteps.dialog(lobby, tag).getDialog() != null
                && UiSteps.texts(UiSteps.dialog(lobby, tag).requireDialog().getWindow().getDecorView(), R.id.people_on_table_number).size() == rows);
        return UiSteps.dialog(lobby, tag).requireDialog().getWindow().getDecorView();
    }
}
