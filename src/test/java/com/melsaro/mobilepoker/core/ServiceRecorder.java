/*
 * Implements five callback interfaces and records each call in calls, as a method name or a name
 * plus a detail. Errors, hand ids and the last table and player are also kept apart for direct
 * checks. The lists are CopyOnWriteArrayList and the single values volatile, so a test thread
 * waiting in host.waitFor sees writes made by callbacks on other threads and can walk calls while
 * it grows.
 */
package com.melsaro.mobilepoker.core;

import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerConfigData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ErrorData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameStatusChangedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBidData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ReturnBackMoneyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.WinnerData;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerTheme;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.core.controlers.AppIsReadyCallback;
import com.melsaro.mobilepoker.core.controlers.AppReadyToLaunchCallback;
import com.melsaro.mobilepoker.core.controlers.ErrorCallback;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;
import com.melsaro.mobilepoker.ui.table.callbacks.TableDataCallback;
import com.melsaro.mobilepoker.ui.table.callbacks.TableGameCallback;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A screen's side of the service, as a test sees it: it registers for the start, login, error and
 * table callbacks and writes down what reaches it.
 */
class ServiceRecorder implements AppReadyToLaunchCallback, AppIsReadyCallback, ErrorCallback, TableGameCallback, TableDataCallback {

    /** Each call as "method" or "method:detail", in order. */
    final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Only the error types are kept; errorData, banners and version are dropped.
     */
    final List<ErrorType> errors = new CopyOnWriteArrayList<>();
    /**
     * Hand ids in the order handStart received them, so index 0 is the first hand seen.
     */
    final List<Integer> handStarts = new CopyOnWriteArrayList<>();
    /**
     * onAppReadyToLaunch writes themes before this field, so a test that sees settings non-null
     * also sees themes.
     */
    volatile SettingsData settings;
    volatile List<PokerTheme> themes;
    volatile String loggedInName;
    volatile boolean tileLobbyEnabled;
    /**
     * table and tablePlayer hold only the last tableInformation call.
     */
    volatile TableData table;
    volatile PlayerData tablePlayer;

    /** The calls whose method name starts with the prefix. */
    List<String> events(String prefix) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so calls added meanwhile neither
        // break the loop nor show up in this result.
        List<String> selected = new ArrayList<>();
        for (String call : calls) {
            // The prefix is matched against the whole entry: "bid:" picks bids only, while
            // "handStart" also matches "handStart:7".
            if (call.startsWith(prefix)) {
                selected.add(call);
            }
        }
        return selected;
    }

    @Override
    public void onServerDataFetched(ServerConfigData serverConfigData) {
        calls.add("onServerDataFetched");
    }

    @Override
    public void onAppReadyToLaunch(SettingsData settings, List<PokerTheme> themes) {
        // themes is written before settings, the field the launch wait watches.
        this.themes = themes;
        this.settings = settings;
        calls.add("onAppReadyToLaunch");
    }

    @Override
    public void onAppReady(boolean isTileLobbyEnabled, String username, List<String> values) {
        // The flag is written before loggedInName, which is the field the login wait watches, so
        // the flag is already in place when that wait ends.
        tileLobbyEnabled = isTileLobbyEnabled;
        loggedInName = username;
        calls.add("onAppReady");
    }

    @Override
    public void error(ErrorType errorType, ErrorData errorData, List<FeatureBanner> banners, String version) {
        // errors is filled before calls, so a wait on errors finds the matching call entry there
        // too.
        errors.add(errorType);
        calls.add("error:" + errorType);
    }

    @Override
    public void gamePause(long pauseTime, int idTable) {
        calls.add("gamePause");
    }

    @Override
    public void handEnd(TableData tableData, CustomizedSettingsData customizedSettingsData, int previousHandId) {
        // previousHandId is what the tests match against the id from handStart.
        calls.add("handEnd:" + previousHandId);
    }

    @Override
    public void potResult(TableData tableData, PotData potData) {
        calls.add("potResult");
    }

    @Override
    public void onGameWon(TableData tableData, WinnerData winnerData) {
        calls.add("onGameWon");
    }

    @Override
    public void moveToPot(TableData tableData) {
        calls.add("moveToPot");
    }

    @Override
    public void splitPot(TableData tableData) {
        calls.add("splitPot");
    }

    @Override
    public void returnBackMoney(TableData tableData, ReturnBackMoneyData returnBackMoneyData) {
        calls.add("returnBackMoney");
    }

    @Override
    public void fold(TableData tableData, int idPlayer) {
        calls.add("fold:" + idPlayer);
    }

    @Override
    public void bid(TableData tableData, PlayerBidData playerBidData, PlayerBidData.Type type) {
        // The type is written by its enum name, for example "bid:BET".
        calls.add("bid:" + type);
    }

    @Override
    public void gameStatusChanged(TableData tableData, CustomizedSettingsData customizedSettingsData, GameStatusChangedData gameStatusChangedData) {
        calls.add("gameStatusChanged");
    }

    @Override
    public void handStart(TableData tableData, int handId) {
        // The id goes into handStarts before calls, so a wait on handStarts finds the call entry
        // as well.
        handStarts.add(handId);
        calls.add("handStart:" + handId);
    }

    @Override
    public void updatePlayerMoneyOnTheTable(TableData tableData, int idPlayer, long moneyOnTheTable) {
        calls.add("updatePlayerMoneyOnTheTable");
    }

    @Override
    public void tableInformation(TableData table, PlayerData player, PlayerBalanceData playerBalance, SettingsData settings, MemberProfileMessageData profile, String serverHttp, CustomizedSettingsData customizedSettingsData) {
        // table and player are set before the "tableInformation" entry, and GameServiceTest waits
        // on table being non-null.
        this.table = table;
        tablePlayer = player;
        calls.add("tableInformation");
    }
}
