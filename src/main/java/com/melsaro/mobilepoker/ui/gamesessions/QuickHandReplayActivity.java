/*
 * Hosts the quick hand replay screen and turns the view controller's requests into navigation.
 * Session lists, by type and either a count or a date range, open TableSessionsActivity with a
 * bundle built from those values. The last-hands request opens HandSessionsActivity. A hand id is
 * sent to the server as a HandReplayRequest instead of opening a screen here.
 */
package com.melsaro.mobilepoker.ui.gamesessions;

import android.os.Bundle;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.HandReplayRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSessionType;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.gamesessions.hand.HandSessionsActivity;
import com.melsaro.mobilepoker.ui.gamesessions.table.TableSessionsActivity;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.util.AndroidUtil;

public class QuickHandReplayActivity extends StockActivity implements QuickHandReplayViewController.OpenHandReplayCallback {

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_WITH_ACTION_BAR;
    }

    @Override
    protected String getPokerTitle() {
        return getString(R.string.quick_hand_replay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, and only then is the controller created and given this
        // activity as the callback its click handlers call.
        super.onCreate(savedInstanceState);
        StockViewController.Factory
                .create(new QuickHandReplayViewController(), this)
                .initListeners(this);
    }

    @Override
    public void openTableSessions(TableSessionType type, final String fromDate, final String toDate) {
        // The date strings are passed through unchanged; the controller has already converted them
        // with DateUtil.
        startPokerActivity(PokerActivityCreator.create(this, TableSessionsActivity.class, TableSessionsActivity.makeBundle(type, fromDate, toDate)));
    }

    @Override
    public void openTableSessions(TableSessionType type, final int amount) {
        startPokerActivity(PokerActivityCreator.create(this, TableSessionsActivity.class, TableSessionsActivity.makeBundle(type, amount)));
    }

    @Override
    public void openHandWithId(final long id) {
        // The replay is requested from the server rather than opened as a screen, and the keyboard
        // is hidden because the id was typed into a text field.
        sendMessage(HandReplayRequest.create(id));
        AndroidUtil.hideSoftKeyboard(this);
    }

    @Override
    public void openLast10Hands() {
        startPokerActivity(PokerActivityCreator.create(this, HandSessionsActivity.class));
    }

    @Override
    protected int getLayout(ScreenOrientation orientation) {
        // Returns the portrait layout whatever orientation is passed in.
        return R.layout.activity_quick_hand_replay_portrait;
    }
}
