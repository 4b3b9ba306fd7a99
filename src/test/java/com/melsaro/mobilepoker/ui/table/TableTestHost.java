package com.melsaro.mobilepoker.ui.table;

import static org.robolectric.Shadows.shadowOf;

import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalJoinTableRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalUserLoginRequest;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What a table test needs before its screen opens: the app started (launcher), a user logged in the way
 * LoginActivity sends it, and a ring table joined the way the lobby does (LocalJoinTableRequest, then
 * PokerTableActivity).
 */
class TableTestHost {

    static final int HOLDEM = 101;
    static final int OMAHA = 102;

    final StandInHost host = new StandInHost();
    StandInGameServer server;

    void start(String username) throws Exception {
        server = host.start();
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        host.waitFor("the login screen", () -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        host.getService().sendLocalMessage(LocalUserLoginRequest.create(username, "secret", "device"));
        host.waitFor("the login", () -> data().getMemberProfile() != null);
    }

    PokerData data() {
        return host.getService().getPokerData();
    }

    /** Joins the table as the lobby does and opens the table screen once the table is open. */
    ActivityController<PokerTableActivity> openTable(int tableId) throws InterruptedException {
        join(tableId);
        return Robolectric.buildActivity(PokerTableActivity.class).setup();
    }

    /** Joins the table as the lobby does (LocalJoinTableRequest) and waits until it is the active one. */
    void join(int tableId) throws InterruptedException {
        host.getService().sendLocalMessage(LocalJoinTableRequest.create(tableId, TableType.RING));
        host.waitFor("the table", () -> data().getTableData(tableId) != null && data().getActiveTableId() == tableId
                && data().getTableData(tableId).getMyData() != null);
    }

    TableData table(int tableId) {
        return data().getTableData(tableId);
    }

    void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        host.waitFor(what, condition);
    }

    /** The dialog of that class the screen shows, once it shows it. */
    <D extends androidx.fragment.app.DialogFragment> D dialog(ActivityController<? extends androidx.fragment.app.FragmentActivity> screen,
                                                              Class<D> type) throws InterruptedException {
        waitFor(type.getSimpleName(), () -> screen.get().getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return type.cast(screen.get().getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** The user's own seat: the first chair of the table page shown. */
    android.view.View mySeat(ActivityController<PokerTableActivity> screen) {
        return page(screen).findViewById(com.melsaro.mobilepoker.R.id.tablePlayerView1);
    }

    /** The view of the table page shown. */
    android.view.View page(ActivityController<PokerTableActivity> screen) {
        for (androidx.fragment.app.Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PokerTableFragment && fragment.isResumed()) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("No table page shown");
    }

    /** Buys chips in the buy-chips dialog the table opens for a new seat and waits until the seat is ready. */
    void buyIn(ActivityController<PokerTableActivity> screen, String amount) throws InterruptedException {
        com.melsaro.mobilepoker.ui.table.dialogs.BuyChipsDialog dialog =
                dialog(screen, com.melsaro.mobilepoker.ui.table.dialogs.BuyChipsDialog.class);
        android.view.View root = dialog.requireDialog().findViewById(android.R.id.content);
        ((com.google.android.material.textfield.TextInputLayout) root.findViewById(com.melsaro.mobilepoker.R.id.buy_chips_dialog_chips_amount))
                .getEditText().setText(amount);
        root.findViewById(com.melsaro.mobilepoker.R.id.buy_chips_dialog_buy).performClick();
        int tableId = data().getActiveTableId();
        waitFor("the chips", () -> table(tableId).getMyData().getMoney() > 0);
    }

    /** The fragment of that class anywhere on the screen (pages and drawers included); null if none. */
    <F extends androidx.fragment.app.Fragment> F fragment(ActivityController<? extends androidx.fragment.app.FragmentActivity> screen, Class<F> type) {
        return find(screen.get().getSupportFragmentManager(), type);
    }

    private static <F extends androidx.fragment.app.Fragment> F find(androidx.fragment.app.FragmentManager manager, Class<F> type) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
            F child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * As the phone's screen shows the table: each seat's name, stack and shown cards lie inside the window and clear
     * of every other seat, and of each of the given views, which show.
     */
    void assertSeatsClear(android.view.View page, int... covers) {
        // Laid out again in the window: finding a text lays the page out at its own size.
        android.view.View window = page.getRootView();
        page.requestLayout();
        window.measure(android.view.View.MeasureSpec.makeMeasureSpec(window.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(window.getHeight(), android.view.View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        android.graphics.Rect screen = new android.graphics.Rect(0, 0, window.getWidth(), window.getHeight());
        java.util.List<android.view.View> seats = seats(page);
        java.util.List<android.view.View> others = new java.util.ArrayList<>(seats);
        for (int cover : covers) {
            android.view.View shown = page.findViewById(cover);
            org.junit.Assert.assertTrue(page.getResources().getResourceEntryName(cover), shown.isShown());
            others.add(shown);
        }
        for (android.view.View seat : seats) {
            for (android.view.View part : seatParts(seat)) {
                String what = name(seat) + ": " + text(part).trim() + " " + onScreen(part).toShortString();
                org.junit.Assert.assertTrue(what, screen.contains(onScreen(part)));
                for (android.view.View other : others) {
                    String under = seats.contains(other) ? name(other) : other.getResources().getResourceEntryName(other.getId());
                    org.junit.Assert.assertFalse(what + " under " + under,
                            other != seat && android.graphics.Rect.intersects(onScreen(part), onScreen(other)));
                }
            }
        }
    }

    /** The name a seat shows. */
    static String name(android.view.View seat) {
        return ((android.widget.TextView) seat.findViewById(com.melsaro.mobilepoker.R.id.player_text_top)).getText().toString();
    }

    /** The seats the table page shows. */
    static java.util.List<android.view.View> seats(android.view.View page) {
        java.util.List<android.view.View> seats = new java.util.ArrayList<>();
        for (int n = 1; n <= 10; n++) {
            android.view.View seat = page.findViewById(page.getResources().getIdentifier("tablePlayerView" + n, "id", page.getContext().getPackageName()));
            if (seat.isShown()) {
                seats.add(seat);
            }
        }
        return seats;
    }

    /** What a seat must show whole: its name, its stack and its shown cards. */
    static java.util.List<android.view.View> seatParts(android.view.View seat) {
        java.util.List<android.view.View> parts = new java.util.ArrayList<>(java.util.List.of(
                seat.findViewById(com.melsaro.mobilepoker.R.id.player_text_top), seat.findViewById(com.melsaro.mobilepoker.R.id.player_text_bottom)));
        android.view.ViewGroup cards = seat.findViewById(com.melsaro.mobilepoker.R.id.player_cards_layout);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).isShown()) {
                parts.add(cards.getChildAt(i));
            }
        }
        return parts;
    }

    /** Where the view is drawn in its window, scaled as it is drawn. */
    static android.graphics.Rect onScreen(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + Math.round(view.getWidth() * view.getScaleX()),
                at[1] + Math.round(view.getHeight() * view.getScaleY()));
    }

    /** All the text a view shows, its children's included. */
    String text(android.view.View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(text(group.getChildAt(i)));
            }
        }
        return text.toString();
    }

    /**
     * Runs the app's main-thread work one task at a time, the server's messages as they came, until the condition
     * holds: what the screen and the data are between two messages.
     */
    void stepUntil(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (!shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            } else if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            } else {
                Thread.sleep(5);
            }
        }
    }

    /** The table's log as the user reads it, a line an event. */
    String log(int tableId) {
        StringBuilder log = new StringBuilder();
        for (com.melsaro.mobilepoker.ui.table.data.LogEvent event : table(tableId).getLogEvents()) {
            log.append(event.getTextRepresentation(org.robolectric.RuntimeEnvironment.getApplication())).append('\n');
        }
        return log.toString();
    }

    /**
     * Checks or calls at each of the user's turns until his turn as the small blind facing the big blind: the second
     * hand at the stand-in's table after he sits down (blinds 100/200).
     */
    void toMySmallBlindTurn(android.view.View page, TableData table) throws InterruptedException {
        android.view.View controls = page.findViewById(com.melsaro.mobilepoker.R.id.player_active_controls);
        while (true) {
            waitFor("my turn", () -> controls.getVisibility() == android.view.View.VISIBLE);
            com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData turn = table.getPlayerTurnChangeData();
            if (table.getTableInformation().getStatus() == com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus.PRE_FLOP.getValue()
                    && turn.getPlayerAlreadyBet() == 100 && turn.getTheHighestBet() == 200) {
                return;
            }
            page.findViewById(com.melsaro.mobilepoker.R.id.game_commands_check_call).performClick();
        }
    }

    void stop() throws Exception {
        host.stop();
    }
}
