/*
 * Robolectric tests of hand history, going from the QuickHandReplayActivity form to
 * TableSessionsActivity, then to HandSessionsActivity, and finally to a replay table. setUp starts
 * the host, logs in and plays one hand at TABLE: it joins through a local join request, buys chips
 * and folds. handsStarted reads hand ids from "Hand #n started" log events. It keeps per-table
 * state in started and logRead, so across calls each log event is scanned only once and the id
 * lists grow in order. next waits for the activity a screen started and builds it. firstRow lays
 * out a recycler until its first row holds the wanted child. Tests compare the texts shown with
 * ids taken from the logs.
 */
package com.melsaro.mobilepoker.ui.gamesessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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
import com.melsaro.mobilepoker.host.UiSteps;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hand history: the quick hand replay form → the table sessions of a type → a session's hands → a hand replayed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSessionsTest {

    private static final int TABLE = 101;
    /**
     * Played only in the last-ten-hands test, with a buy-in of 1,000 instead of the 10,000 used at
     * TABLE.
     */
    private static final int CHIPS_TABLE = 103;
    /**
     * matches() needs the whole log text to fit, so "Hand #42 started" adds 42, while any longer
     * line adds nothing.
     */
    private static final Pattern STARTED = Pattern.compile("Hand #(\\d+) started");
    private final StandInHost host = new StandInHost();
    /** Per table, the hands started there, and how much of its log was read for them. */
    private final Map<Integer, List<Long>> started = new HashMap<>();
    /**
     * Number of log events already scanned per table; handsStarted resumes from here.
     */
    private final Map<Integer, Integer> logRead = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "frank", "secret1");
        // Every test therefore starts with at least one ended hand at TABLE.
        play(TABLE, 10_000, 1);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** Sits at a ring table as the lobby and buy-in do, and folds each turn until that many hands have ended. */
    private void play(int tableId, long buyIn, int hands) throws InterruptedException {
        PokerData data = host.getService().getPokerData();
        host.getService().sendLocalMessage(LocalJoinTableRequest.create(tableId, TableType.RING));
        // Chips are bought only once both the table data and the user's own data at that table
        // exist.
        host.waitFor("the table", () -> data.getTableData(tableId) != null && data.getTableData(tableId).getMyData() != null);
        host.getService().sendMessage(BuyChipsRequest.create(tableId, buyIn));
        foldUntil(tableId, hands);
    }

    /** Folds each turn at the table until that many hands have ended there (and the next has started). */
    private void foldUntil(int tableId, int hands) throws InterruptedException {
        host.waitFor(hands + " hands' end", () -> {
            List<Long> ids = handsStarted(tableId);
            // The count must be greater than hands, because an end is only known once the next
            // hand starts. For hands = 1 the wait lasts until two ids are logged.
            if (ids.size() > hands) {
                return true;
            }
            // A fold names its hand, so one sent late does not fold the next.
            if (!ids.isEmpty()) {
                // While the wait goes on, each check sends a fold again, always naming the newest
                // started hand.
                host.getService().sendMessage(BidRequest.createFold(tableId, ids.get(ids.size() - 1)));
            }
            return false;
        });
    }

    /** The ids of the hands started at the table, read off its log. */
    private List<Long> handsStarted(int tableId) {
        List<LogEvent> events = host.getService().getPokerData().getTableData(tableId).getLogEvents();
        // computeIfAbsent keeps one list per table across calls, so ids found earlier stay in it
        // and new ones are appended.
        List<Long> ids = started.computeIfAbsent(tableId, id -> new ArrayList<>());
        for (int i = logRead.getOrDefault(tableId, 0); i < events.size(); i++) {
            Matcher hand = STARTED.matcher(events.get(i).getTextRepresentation(RuntimeEnvironment.getApplication()));
            if (hand.matches()) {
                ids.add(Long.parseLong(hand.group(1)));
            }
        }
        // Remembers how far the log was read, so the next call scans only events added since.
        logRead.put(tableId, events.size());
        return ids;
    }

    private <T extends AppCompatActivity> T next(AppCompatActivity from, Class<T> type) throws InterruptedException {
        // peek leaves the intent in place while waiting; the next line then takes it.
        host.waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent itself, so it gets that intent's extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private View firstRow(AppCompatActivity activity, int recyclerId, int rowChildId) throws InterruptedException {
        RecyclerView recycler = activity.findViewById(recyclerId);
        host.waitFor("a row", () -> {
            // The recycler is measured and laid out at a fixed 1000 by 2000 on every check, so
            // rows loaded since the last check get view holders; without this,
            // findViewHolderForAdapterPosition can stay null.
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
        // At least one hand, the one played in setUp.
        assertTrue(Integer.parseInt(((TextView) session.findViewById(R.id.table_session_hands_played)).getText().toString()) >= 1);
        session.performClick();

        HandSessionsActivity hands = next(sessions, HandSessionsActivity.class);
        View hand = firstRow(hands, R.id.activity_hand_sessions_recycler_view, R.id.hand_session_hand_id);
        String handId = ((TextView) hand.findViewById(R.id.hand_session_hand_id)).getText().toString();
        assertTrue(handId, handId.matches("#\\d+"));
        // The hand's two hole cards, each on a card of its own.
        List<String> cards = new ArrayList<>();
        // All three card slots are read, and across them exactly two texts must be found.
        for (int card : new int[]{R.id.hand_session_card_1, R.id.hand_session_card_2, R.id.hand_session_card_3}) {
            cards.addAll(UiSteps.texts(hand, card));
        }
        assertEquals(cards.toString(), 2, cards.size());
        hand.findViewById(R.id.hand_session_start_replay).performClick();

        PokerData data = host.getService().getPokerData();
        host.waitFor("the replay", () -> data.getHandReplayData() != null);
        // The hand opens on a replay table of its own, among the user's open tables; the live table stays live.
        assertEquals(2, data.getTableIds().size());
        // The replay is the one id that is not TABLE.
        TableData replay = data.getTableData(data.getTableIds().stream().filter(id -> id != TABLE).findFirst().get());
        assertTrue(replay.isHandReplay());
        // The replay's hand number, prefixed with "#", must equal the id shown in the row that was
        // tapped.
        assertEquals("#" + replay.getTableInformation().getHandNumber(), handId);
        assertFalse(data.getTableData(TABLE).isHandReplay());
    }

    @Test
    public void lastTenHandsListsTheLatestHandsOfEveryTable() throws Exception {
        // CHIPS_TABLE is played after TABLE's hand from setUp, so its hand is the newer one.
        play(CHIPS_TABLE, 1_000, 1);
        QuickHandReplayActivity form = Robolectric.buildActivity(QuickHandReplayActivity.class).setup().get();
        form.findViewById(R.id.quick_hand_replay_last_ten_hands).performClick();

        HandSessionsActivity hands = next(form, HandSessionsActivity.class);
        // Exactly these two are expected, newest first: CHIPS_TABLE's first hand, then TABLE's.
        // Hands that have only started are not in the list.
        List<String> played = List.of("#" + handsStarted(CHIPS_TABLE).get(0), "#" + handsStarted(TABLE).get(0));
        View root = hands.findViewById(android.R.id.content);
        host.waitFor("the hands of both tables", () -> UiSteps.texts(root, R.id.hand_session_hand_id).equals(played));
    }

    @Test
    public void aLongSessionOpenedAfterLastTenHandsShowsItsNewestHandFirstAndPagesToItsOldest() throws Exception {
        // Counts from the first hand at TABLE, so this waits until 52 ids are logged, which means
        // 51 hands have ended.
        foldUntil(TABLE, 51);
        // The 52nd id is the hand still running, so it is left out.
        List<Long> ended = handsStarted(TABLE).subList(0, 51);
        QuickHandReplayActivity form = Robolectric.buildActivity(QuickHandReplayActivity.class).setup().get();
        form.findViewById(R.id.quick_hand_replay_last_ten_hands).performClick();
        View lastTen = next(form, HandSessionsActivity.class).findViewById(android.R.id.content);
        // The last-ten list shows exactly 10 of the 51 ended hands; the session list is opened
        // only after it.
        host.waitFor("the last ten hands", () -> UiSteps.texts(lastTen, R.id.hand_session_hand_id).size() == 10);
        form.findViewById(R.id.quick_hand_replay_show_games).performClick();
        TableSessionsActivity sessions = next(form, TableSessionsActivity.class);
        firstRow(sessions, R.id.activity_table_sessions_recycler_view, R.id.table_session_table_name).performClick();

        HandSessionsActivity hands = next(sessions, HandSessionsActivity.class);
        View newest = firstRow(hands, R.id.activity_hand_sessions_recycler_view, R.id.hand_session_hand_id);
        // The newest ended hand, ended.get(50), must be first.
        assertEquals("#" + ended.get(50), ((TextView) newest.findViewById(R.id.hand_session_hand_id)).getText().toString());
        RecyclerView recycler = hands.findViewById(R.id.activity_hand_sessions_recycler_view);
        host.waitFor("the oldest hand", () -> {
            // Each check scrolls to the current last position so that more rows can load. The wait
            // ends once all 51 rows are there and the last one shown is the oldest, ended.get(0).
            recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
            List<String> shown = UiSteps.texts(recycler, R.id.hand_session_hand_id);
            return recycler.getAdapter().getItemCount() == 51 && shown.get(shown.size() - 1).equals("#" + ended.get(0));
        });
    }

    @Test
    public void sessionsOfChosenDaysListOnlyThoseStartedThenOrSayThereAreNone() throws Exception {
        QuickHandReplayActivity form = Robolectric.buildActivity(QuickHandReplayActivity.class).setup().get();
        form.findViewById(R.id.quick_hand_replay_custom_date_sessions_radio_button).performClick();
        // From and to are both set to tomorrow, so the session played in setUp lies outside the
        // range.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDay(form, R.id.quick_hand_replay_custom_date_from_container, tomorrow);
        pickDay(form, R.id.quick_hand_replay_custom_date_to_container, tomorrow);
        form.findViewById(R.id.quick_hand_replay_show_games).performClick();

        TableSessionsActivity none = next(form, TableSessionsActivity.class);
        // With no sessions, the first row is the empty item. Waiting until its progress bar is
        // GONE makes sure the title read is the final message and not a loading state.
        View empty = firstRow(none, R.id.activity_table_sessions_recycler_view, R.id.recycler_empty_item_title);
        host.waitFor("the end of loading", () -> empty.findViewById(R.id.recycler_empty_item_progress_bar).getVisibility() == View.GONE);
        assertEquals(none.getString(R.string.no_table_sessions_available),
                ((TextView) empty.findViewById(R.id.recycler_empty_item_title)).getText().toString());

        // The same form keeps "to" as tomorrow, so moving "from" to today brings setUp's session
        // into range.
        pickDay(form, R.id.quick_hand_replay_custom_date_from_container, Calendar.getInstance());
        form.findViewById(R.id.quick_hand_replay_show_games).performClick();
        TableSessionsActivity today = next(form, TableSessionsActivity.class);
        View session = firstRow(today, R.id.activity_table_sessions_recycler_view, R.id.table_session_table_name);
        assertEquals("Stand-in Hold'em 1/2", ((TextView) session.findViewById(R.id.table_session_table_name)).getText().toString());
    }

    /** Opens the day's picker with a tap on its field and sets the day. */
    private static void pickDay(QuickHandReplayActivity form, int field, Calendar day) {
        form.findViewById(field).performClick();
        // The click just above opened this picker, so it is the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued on the main looper by the positive button before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
