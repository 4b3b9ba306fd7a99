/*
 * Shows a list of hand sessions. With a session id in the launch bundle it shows that table
 * session's hands, and without a bundle it shows the last ten hands. initControllers builds the
 * view controller and then either asks the server for a first page or replays hands already held
 * in PokerData through onHandSessions. Server replies arrive through that same callback, which
 * pushes converted rows to the controller and records the total hand count. The controller calls
 * fetchData when its last row is bound, and fetchData requests the next page of 50, throttled by
 * offset and by time.
 */
package com.melsaro.mobilepoker.ui.gamesessions.hand;

import android.os.Bundle;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSession;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSessionsRequest;
import com.melsaro.mobilepoker.core.controlers.HandSessionsCallback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

import java.util.List;

public class HandSessionsActivity extends StockActivity implements HandSessionsCallback,
        HandSessionsViewController.FetchDataCallback {
    private static final String TAG = "HandSessionsActivity";

    private static final String TITLE_ARG = TAG + "_TITLE_ARG";
    private static final String TABLE_SESSION_ID_ARG = TAG + "_TABLE_SESSION_ID_ARG";

    /**
     * Sentinel meaning no table session was given; it selects the last-ten-hands mode, in which
     * fetchData never pages.
     */
    private static final int NO_SESSION_ID = -1;

    /**
     * Minimum gap in milliseconds between two page requests sent by fetchData.
     */
    private static final long REQUEST_TIMEOUT = 2000;

    private String token;
    private String title;
    private int sessionId;
    private int totalAmountOfHands;
    /**
     * Starts as the generated NullHandSessionsViewController so that calls made before
     * initControllers replaces it have an object to go to.
     */
    private HandSessionsViewController handSessionsViewController = new NullHandSessionsViewController();
    private long lastRequestMillis = 0;
    private int previousOffset = 0;

    public static Bundle makeBundle(String title, int sessionId) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_ARG, title);
        bundle.putInt(TABLE_SESSION_ID_ARG, sessionId);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // sessionId and title are filled before super.onCreate, so they are already set for any
        // overridden method the superclass setup calls; getPokerTitle reads both.
        Bundle bundle = getPokerIntentBundle();
        if (bundle == null) {
            sessionId = NO_SESSION_ID;
            title = getString(R.string.last_ten_hands);
        } else {
            sessionId = bundle.getInt(TABLE_SESSION_ID_ARG);
            title = bundle.getString(TITLE_ARG);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        handSessionsViewController.startLoadTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handSessionsViewController.stopLoadTimer();
    }

    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection connection) {
        super.initControllers(screenOrientation, pokerData, connection);

        handSessionsViewController = StockViewController.Factory.create(new HandSessionsViewController(), this);
        token = connection.getCredentials().getToken();
        if (sessionId == NO_SESSION_ID) {
            // Without a session id a single request for 10 hands is sent, and no further pages
            // follow because fetchData returns early in this mode.
            sendRetrofitMessage(HandSessionsRequest.getInstance(token, 10));
        } else {
            List<HandSession> handSessions = pokerData.getHandSessions(sessionId);
            int totalAmountOfHandSessions = pokerData.getTotalAmountOfHandSessions(sessionId);
            // Nothing stored for this session yet, so the first page is requested from offset 0
            // with page size 50; otherwise the stored hands and their stored total are shown at
            // once.
            if (handSessions.isEmpty()) {
                sendRetrofitMessage(HandSessionsRequest.getInstance(token, 0, 50, sessionId));
            } else {
                onHandSessions(handSessions, totalAmountOfHandSessions);
            }
        }
    }

    @Override
    protected String getPokerTitle() {
        // Example: title "Table A" and session 42 give "Table A (42)".
        return sessionId == NO_SESSION_ID ? title : title + " (" + sessionId + ")";
    }

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_WITH_ACTION_BAR;
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.activity_hand_sessions_portrait;
    }

    @Override
    public void onHandSessions(List<HandSession> handSessions, int totalAmountOfHands) {
        // The total is kept so fetchData can tell whether the server holds hands beyond the rows
        // already shown.
        this.totalAmountOfHands = totalAmountOfHands;
        handSessionsViewController.updateData(HandSessionUIData.create(handSessions));

        // An empty reply means there is nothing left to wait for, so the loading timer is stopped.
        if (handSessions.isEmpty()) {
            handSessionsViewController.stopLoadTimer();
        }
    }

    @Override
    public void fetchData() {
        if (sessionId == NO_SESSION_ID) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        int offset = handSessionsViewController.getOffset();
        // The offset is the adapter's item count, and a page is requested only when that count
        // changed since the last request, is below the server total, and more than REQUEST_TIMEOUT
        // ms have passed. Example: with a total of 120, 50 rows shown, previousOffset 0 and the
        // last request 3 s ago, offset 50 is requested. Binding the last row again before more
        // arrive finds offset still 50, so nothing is sent.
        boolean greaterOffset = previousOffset != offset;
        boolean hasMoreHandSessions = offset < totalAmountOfHands;

        if (hasMoreHandSessions && greaterOffset && lastRequestMillis + REQUEST_TIMEOUT < currentTimeMillis) {
            lastRequestMillis = currentTimeMillis;
            previousOffset = offset;
            sendRetrofitMessage(HandSessionsRequest.getInstance(token, offset, 50, sessionId));
        }
    }
}
