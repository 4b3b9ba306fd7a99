package com.melsaro.mobilepoker.ui.gamesessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalJoinTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.BidRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.BuyChipsRequest;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.ui.gamesessions.hand.HandSessionsActivity;
import com.melsaro.mobilepoker.ui.gamesessions.table.TableSessionsActivity;
import com.melsaro.mobilepoker.ui.table.data.LogEvent;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Hand history: the quick hand replay form → the table sessions of a type → a session's hands → a hand replayed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSessionsTest {

    private static final int TABLE = 101;
    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "frank", "secret1");
        playOneHand();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** Sits at a ring table as the lobby and buy-in do, and folds each turn until a hand has ended. */
    private void playOneHand() throws InterruptedException {
        PokerData data = host.getService().getPokerData();
        host.getService().sendLocalMessage(LocalJoinTableRequest.create(TABLE, TableType.RING));
        host.waitFor("the table", () -> data.getTableData(TABLE) != null && data.getTableData(TABLE).getMyData() != null);
        host.getService().sendMessage(BuyChipsRequest.create(TABLE, 10_000));
        host.waitFor("a hand's end", () -> {
            host.getService().sendMessage(BidRequest.createFold(TABLE, 0));
            return handsStarted(data.getTableData(TABLE)) >= 2;
        });
    }

    private static int handsStarted(TableData table) {
        int count = 0;
        for (LogEvent event : table.getLogEvents()) {
            String text = event.getTextRepresentation(RuntimeEnvironment.getApplication()).toString();
            count += text.matches("Hand #\\d+ started") ? 1 : 0;
        }
        return count;
    }

    private <T extends AppCompatActivity> T next(AppCompatActivity from, Class<T> type) throws InterruptedException {
        host.waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private View firstRow(AppCompatActivity activity, int recyclerId, int rowChildId) throws InterruptedException {
        RecyclerView recycler = activity.findViewById(recyclerId);
        host.waitFor("a row", () -> {
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1000, 2000);
            return recycler.findViewHolderForAdapterPosition(0) != null
                    && recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(rowChildId) != null;
        });
        return recycler.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void listsCashSessionsThenTheSessionsHandsAndReplaysOne() throws Exception {
        QuickHandReplayActivity form = Robolectric.buildActivity(QuickHandReplayActivity.class).setup().get();
        form.findViewById(R.id.quick_hand_replay_show_games).performClick();

        TableSessionsActivity sessions = next(form, TableSessionsActivity.class);
        View session = firstRow(sessions, R.id.activity_table_sessions_recycler_view, R.id.table_session_table_name);
        assertEquals("Stand-in Hold'em 1/2", ((TextView) session.findViewById(R.id.table_session_table_name)).getText().toString());
        assertTrue(Integer.parseInt(((TextView) session.findViewById(R.id.table_session_hands_played)).getText().toString()) >= 1);
        session.performClick();

        HandSessionsActivity hands = next(sessions, HandSessionsActivity.class);
        View hand = firstRow(hands, R.id.activity_hand_sessions_recycler_view, R.id.hand_session_hand_id);
        String handId = ((TextView) hand.findViewById(R.id.hand_session_hand_id)).getText().toString();
        assertTrue(handId, handId.matches("#\\d+"));
        hand.findViewById(R.id.hand_session_start_replay).performClick();

        PokerData data = host.getService().getPokerData();
        host.waitFor("the replay", () -> data.getHandReplayData() != null);
        // The hand opens on a replay table of its own, among the user's open tables; the live table stays live.
        assertEquals(2, data.getTableIds().size());
        TableData replay = data.getTableData(data.getTableIds().stream().filter(id -> id != TABLE).findFirst().get());
        assertTrue(replay.isHandReplay());
        assertEquals("#" + replay.getTableInformation().getHandNumber(), handId);
        assertFalse(data.getTableData(TABLE).isHandReplay());
    }
}
