/*
 * Shows the player's table sessions of one type, fetched either as the latest N sessions or for a
 * date range, depending on which makeBundle built the launch bundle. On a first launch
 * initControllers sends one request to the server; when the activity is recreated with saved
 * state, it reads the sessions already stored in PokerData instead. Both paths end in
 * onTableSessions, which converts the sessions to rows capped at amountToShow and hands them to
 * the view controller. The controller's load timer runs between onResume and onPause.
 */
package com.melsaro.mobilepoker.ui.gamesessions.table;

import android.os.Bundle;
import android.text.TextUtils;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSession;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSessionType;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSessionsRequest;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.cashier.TableSessionsCallback;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

import java.util.List;
import java.util.Objects;

public class TableSessionsActivity extends StockActivity implements TableSessionsCallback {
    private static final String TAG = "TableSessionsActivity";

    private static final String TABLE_SESSION_TAB_TYPE = TAG + "_TABLE_SESSION_TAB_TYPE";
    private static final String TABLE_SESSION_AMOUNT_TO_SHOW = TAG + "_TABLE_SESSION_AMOUNT_TO_SHOW";
    private static final String TABLE_SESSION_FROM_DATE = TAG + "_TABLE_SESSION_FROM_DATE";
    private static final String TABLE_SESSION_TO_DATE = TAG + "_TABLE_SESSION_TO_DATE";

    /**
     * Starts as the generated NullTableSessionsViewController so that lifecycle calls made before
     * initControllers have an object to go to.
     */
    private TableSessionsViewController tableSessionsViewController = new NullTableSessionsViewController();
    private int amountToShow;
    /**
     * True only when onCreate received no saved state, which decides between a server request and
     * the stored sessions in initControllers.
     */
    private boolean justStarted = false;

    public static Bundle makeBundle(TableSessionType type, String fromDate, String toDate) {
        Bundle bundle = new Bundle();
        bundle.putInt(TABLE_SESSION_TAB_TYPE, type.getId());
        bundle.putString(TABLE_SESSION_FROM_DATE, fromDate);
        bundle.putString(TABLE_SESSION_TO_DATE, toDate);
        return bundle;
    }

    public static Bundle makeBundle(TableSessionType type, int amountToShow) {
        Bundle bundle = new Bundle();
        bundle.putInt(TABLE_SESSION_TAB_TYPE, type.getId());
        bundle.putInt(TABLE_SESSION_AMOUNT_TO_SHOW, amountToShow);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        justStarted = savedInstanceState == null;
    }

    @Override
    public void onResume() {
        super.onResume();
        tableSessionsViewController.startLoadTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tableSessionsViewController.stopLoadTimer();
    }

    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection connection) {
        super.initControllers(screenOrientation, pokerData, connection);
        // The activity must be started with a bundle from makeBundle; requireNonNull throws
        // NullPointerException otherwise.
        Bundle bundle = Objects.requireNonNull(getPokerIntentBundle());
        // A missing amount defaults to Integer.MAX_VALUE, which both marks the date-range case
        // below and leaves the row limit in TableSessionUIData.create effectively unbounded.
        amountToShow = bundle.getInt(TABLE_SESSION_AMOUNT_TO_SHOW, Integer.MAX_VALUE);
        String fromDate = bundle.getString(TABLE_SESSION_FROM_DATE, null);
        String toDate = bundle.getString(TABLE_SESSION_TO_DATE, null);
        TableSessionType type = TableSessionType.getById(bundle.getInt(TABLE_SESSION_TAB_TYPE));
        tableSessionsViewController = StockViewController.Factory.create(new TableSessionsViewController(), this);

        if (justStarted) {
            String token = connection.getCredentials().getToken();
            // The count request is used when an amount was given or either date is missing. For
            // example, a date-range bundle with an empty toDate falls back to a count request with
            // amountToShow Integer.MAX_VALUE.
            if (amountToShow != Integer.MAX_VALUE || TextUtils.isEmpty(fromDate) || TextUtils.isEmpty(toDate)) {
                sendRetrofitMessage(TableSessionsRequest.getInstance(token, type.getId(), amountToShow));
            } else {
                sendRetrofitMessage(TableSessionsRequest.getInstance(token, type.getId(), fromDate, toDate));
            }
        } else {
            // Recreated with saved state: the stored sessions of this type are shown without a new
            // request.
            onTableSessions(pokerData.getTableSessions(type));
        }
    }

    @Override
    public void onTableSessions(List<TableSession> tableSessions) {
        // Passing amountToShow caps the rows, so a bundle asking for 10 shows at most 10 even if
        // the server sends more.
        tableSessionsViewController.updateData(TableSessionUIData.create(this, tableSessions,
                amountToShow));

        // Only an empty result stops the load timer here, since no rows will arrive to replace the
        // loading view.
        if (tableSessions.isEmpty()) {
            tableSessionsViewController.stopLoadTimer();
        }
    }

    @Override
    protected String getPokerTitle() {
        return getResources().getString(R.string.game_sessions);
    }

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_WITH_ACTION_BAR;
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.activity_table_sessions_layout;
    }
}
