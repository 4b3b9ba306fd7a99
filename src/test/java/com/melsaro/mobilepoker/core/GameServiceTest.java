/*
 * Drives GameService end to end under Robolectric. StandInHost starts a StandInGameServer and the
 * service, and each test sends requests the way screens do: sendLocalMessage for app-side actions,
 * sendMessage for socket requests and sendRetrofitMessage for HTTP ones. It then waits with
 * host.waitFor until PokerData or the ServiceRecorder shows the result. The steps build on a fixed
 * order: the server config arrives first, then launch data is asked for, the app must be ready to
 * launch before login, and login must fill PokerData before tables are joined; startApp, logIn and
 * sitDownWithChips walk through this order. Timed work such as replay playback runs on the main
 * looper, which the tests advance by hand with idle and idleFor.
 */
package com.melsaro.mobilepoker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsaro.mobilepoker.BuildConfig;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalChangeActiveTableRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalCreateDemoTableRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalJoinTableRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalKillAppRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalLeaveTableRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOnHandReplayPlayPauseRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOnHandReplaySkipNextRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOnHandReplayStopRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalUserLoginRequest;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.HandReplayData;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.requests.BidRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.BuyChipsRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.HandReplayRequest;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.retrofit.countries.CountriesRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.gamesettings.GameSettingsRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.ThemesApiRequest;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.core.controlers.TableGameController;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.util.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The game service's jobs run through its own API (as the screens' GameServiceConnection uses it)
 * against the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {

    /**
     * Currency id 1 is the default currency the lobby test finds, and the one whose balance the
     * chip tests watch.
     */
    private static final int CASH = 1;
    /**
     * A ring table in StandInGameServer's lobby. RING_TABLE + 1, that is 102, is another one.
     */
    private static final int RING_TABLE = 101;

    /**
     * JUnit makes a new instance per test, so each test gets its own host and recorder, and setUp
     * and tearDown start and stop one server and service for it.
     */
    private final StandInHost host = new StandInHost();
    private final ServiceRecorder recorder = new ServiceRecorder();
    private StandInGameServer server;
    private GameService service;

    @Before
    public void setUp() throws Exception {
        server = host.start();
        service = host.getService();
        // The recorder is registered right after start, before any request of the test is sent.
        service.setCallback(recorder);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void appStartFetchesServerConfigThenSettingsThemesAndCountries() throws Exception {
        // The service fetches the server config on its own at start. Launch data is asked for only
        // afterwards, as the start screen does.
        host.waitForServerConfig();
        assertEquals(server.getHttpUrl(), service.getPokerData().getServerConfigData().getServerHttp());
        // The config alone does not make the app ready; that takes the answers to the launch
        // requests.
        assertFalse(service.getPokerData().isAppReadyToLaunch());

        requestLaunchData();

        // The wait watches settings, which onAppReadyToLaunch sets together with themes.
        host.waitFor("onAppReadyToLaunch", () -> recorder.settings != null);
        assertTrue(service.getPokerData().isAppReadyToLaunch());
        assertEquals("default", recorder.themes.get(0).getName());
        // Countries are waited for on their own, because the launch callback's wait does not cover
        // them.
        host.waitFor("the countries", () -> service.getPokerData().getCountries() != null);
        assertEquals(3, service.getPokerData().getCountries().size());
        // Three answers came in, yet onAppReadyToLaunch is called exactly once.
        assertEquals(List.of("onAppReadyToLaunch"), recorder.events("onAppReadyToLaunch"));
    }

    @Test
    public void loginWithUserNameAndPasswordIsAccepted() throws Exception {
        startApp();

        service.sendLocalMessage(LocalUserLoginRequest.create("alice", "secret", "device-1"));

        // onAppReady's username argument marks the login as done.
        host.waitFor("onAppReady", () -> recorder.loggedInName != null);
        assertEquals("alice", recorder.loggedInName);
        // The flag opens the tile lobby, which the stand-in's settings enable
        assertTrue(recorder.tileLobbyEnabled);
        PokerConnection connection = service.getPokerConnection();
        assertTrue(connection.isUserLoggedIn());
        // A successful login leaves a session token in the connection's credentials; the refusal
        // test shows it null.
        assertNotNull(connection.getCredentials().getToken());
        assertEquals("alice", service.getPokerData().getMemberProfile().getUsername());
    }

    @Test
    public void loginWithAnotherPasswordIsRefused() throws Exception {
        startApp();
        // The stand-in makes an account at its first login; the second one names another password.
        logIn("bob", "right");
        // Errors from the first login are dropped, so the wait below sees only the refusal.
        recorder.errors.clear();

        service.sendLocalMessage(LocalUserLoginRequest.create("bob", "wrong", "device-1"));

        host.waitFor("the refusal", () -> !recorder.errors.isEmpty());
        // The refusal reaches the error callback as LOGIN_WRONG_PASSWORD and nothing else. The
        // earlier session is not kept: the user is logged out and the token is gone.
        assertEquals(List.of(ErrorType.LOGIN_WRONG_PASSWORD), recorder.errors);
        assertFalse(service.getPokerConnection().isUserLoggedIn());
        assertNull(service.getPokerConnection().getCredentials().getToken());
    }

    @Test
    public void loginFillsTheLobbyData() throws Exception {
        startApp();
        logIn("carol", "secret");

        PokerData pokerData = service.getPokerData();
        // Balances and the summaries can still be arriving after logIn's hasData wait, so the test
        // waits for the first balance and the last summary it checks.
        host.waitFor("the balances and summaries", () -> pokerData.getPointsCurrencyBalance(CASH) != null
                && pokerData.getSpinNGoSummaries(203) != null);
        List<RingSummariesData> rings = pokerData.getTableSummariesDataList(TableType.RING);
        // The lobby lists 8 ring tables. Ids 201, 202 and 203 are found through
        // getTournamentSummaries, getSitNGoSummaries and getSpinNGoSummaries.
        assertEquals(8, rings.size());
        assertEquals("Stand-in Hold'em 1/2", pokerData.getRingSummaries(RING_TABLE).getName());
        TournamentSummaries sunday = pokerData.getTournamentSummaries(201);
        assertEquals("Stand-in Sunday", sunday.getName());
        assertNotNull(pokerData.getSitNGoSummaries(202));
        // The user starts with 100,000 in currency 1 and 10,000 in currency 2, the two currencies
        // getAllCurrencies gives.
        assertEquals(100_000L, pokerData.getCashCurrencyBalance(CASH).getValue());
        assertEquals(10_000L, pokerData.getCashCurrencyBalance(2).getValue());
        assertEquals(2, pokerData.getAllCurrencies().size());
        assertEquals(CASH, pokerData.getDefaultCurrency().getId());
    }

    @Test
    public void joiningARingTableDealsAHandToTheTableCallbacks() throws Exception {
        startApp();
        logIn("dave", "secret");

        sitDownWithChips();

        TableData table = service.getPokerData().getTableData(RING_TABLE);
        assertEquals(RING_TABLE, service.getPokerData().getActiveTableId());
        // The tableInformation callback carries the joined table, with the user as its player.
        assertEquals(RING_TABLE, recorder.table.getTableInformation().getId());
        assertEquals(service.getPokerData().getMemberProfile().getId(), recorder.tablePlayer.getId());
        // At least one BET is made at the table before the user's turn comes.
        assertTrue(recorder.events("bid:").contains("bid:BET"));
        assertTrue(table.getPlayerTurnChangeData().isMyTurn());
        // The first hand started is the one the user sits in, and the fold below names its id.
        int handId = recorder.handStarts.get(0);

        // After the fold, the server reports the fold under the user's id, a win and the end of
        // that hand.
        service.sendMessage(BidRequest.createFold(RING_TABLE, handId));

        host.waitFor("the hand's end", () -> recorder.calls.contains("handEnd:" + handId));
        assertTrue(recorder.calls.contains("fold:" + service.getPokerData().getMemberProfile().getId()));
        assertTrue(recorder.calls.contains("onGameWon"));
    }

    @Test
    public void leavingTheTableRemovesItAndGivesTheChipsBack() throws Exception {
        startApp();
        logIn("erin", "secret");
        sitDownWithChips();
        PokerData pokerData = service.getPokerData();
        long seatedBalance = pokerData.getCashCurrencyBalance(CASH).getValue();

        // The table data is gone and no table is active as soon as sendLocalMessage returns, with
        // no wait. Only the chips come back later, from the server.
        service.sendLocalMessage(LocalLeaveTableRequest.create());

        assertNull(pokerData.getTableData(RING_TABLE));
        assertFalse(pokerData.hasActiveTable());
        // The balance climbs back above what it was after buying in, but never above the 100,000
        // start.
        host.waitFor("the chips back", () -> pokerData.getCashCurrencyBalance(CASH).getValue() > seatedBalance);
        assertTrue(pokerData.getCashCurrencyBalance(CASH).getValue() <= 100_000L);
    }

    @Test
    public void demoTableOpensFromTheRawFiles() throws Exception {
        startApp();
        logIn("frank", "secret");
        int myId = service.getPokerData().getMemberProfile().getId();

        // What the about screen sends
        service.sendLocalMessage(LocalCreateDemoTableRequest.create(myId));
        // The demo table is built on the client under DEMO_TABLE_ID and made active by the second
        // request. Its data is there at once, with the user on turn, while the tableInformation
        // callback comes later.
        service.sendLocalMessage(LocalChangeActiveTableRequest.create(DemoTableManager.DEMO_TABLE_ID));

        TableData demo = service.getPokerData().getTableData(DemoTableManager.DEMO_TABLE_ID);
        assertNotNull(demo);
        assertEquals("Demo table", demo.getTableSummariesData().getName());
        assertEquals(myId, demo.getTableInformation().getCurrentPlayerTurn());
        host.waitFor("the demo table's information", () -> recorder.table != null);
        assertEquals(DemoTableManager.DEMO_TABLE_ID, recorder.table.getTableInformation().getId());
        assertEquals(myId, recorder.tablePlayer.getId());
    }

    @Test
    public void theUsersTurnAtAnotherTableBringsItForward() throws Exception {
        startApp();
        logIn("hugo", "secret");
        sitDownWithChips();
        TableData table = service.getPokerData().getTableData(RING_TABLE);
        int hand = table.getTableInformation().getHandNumber();
        // Watching a full table (no seat for the user) makes it the active one.
        server.fillTable(102);
        service.sendLocalMessage(LocalJoinTableRequest.create(102, TableType.RING));
        // The wait needs both the switch to 102 and its table information, which arrive apart.
        host.waitFor("the watched table", () -> service.getPokerData().getActiveTableId() == 102
                && service.getPokerData().getTableData(102).getTableInformation() != null);

        // The first table's next hand comes to the user's turn, which brings that table forward.
        service.sendMessage(BidRequest.createFold(RING_TABLE, hand));
        // The test sends no request to switch back; the user's turn at RING_TABLE alone makes it
        // active again.
        host.waitFor("the jump back", () -> service.getPokerData().getActiveTableId() == RING_TABLE);
        assertTrue(table.getPlayerTurnChangeData().isMyTurn());
        // A different hand number shows that this turn is in the hand after the folded one.
        assertTrue(table.getTableInformation().getHandNumber() != hand);
    }

    @Test
    public void aPlayedHandIsReplayedStepByStepAndPlayed() throws Exception {
        startApp();
        logIn("gina", "secret");
        sitDownWithChips();
        int playedHand = recorder.handStarts.get(0);
        TableData table = service.getPokerData().getTableData(RING_TABLE);
        // The first turn object is kept so the wait below can tell a new turn from it by
        // reference.
        PlayerTurnChangeData firstTurn = table.getPlayerTurnChangeData();
        service.sendMessage(BidRequest.createFold(RING_TABLE, playedHand));
        // The next hand waits for the user's turn, so only the replay moves the table then.
        host.waitFor("the user's turn in the next hand", () -> table.getPlayerTurnChangeData() != firstTurn
                && table.getPlayerTurnChangeData().isMyTurn());

        // The table's "previous hand" button
        service.sendMessage(HandReplayRequest.create(playedHand));
        // The replay arrives as HandReplayData in PokerData.
        host.waitFor("the replay", () -> service.getPokerData().getHandReplayData() != null);
        // It plays on a table of its own, the active one now; the live table stays live.
        int replayTableId = service.getPokerData().getActiveTableId();
        TableData replayTable = service.getPokerData().getTableData(replayTableId);
        // The replay table has its own id and is marked as a replay, while the live ring table is
        // not.
        assertTrue(replayTableId != RING_TABLE && replayTable.isHandReplay());
        assertFalse(table.isHandReplay());
        // Calls are cleared so the checks below count only what the replay sends.
        recorder.calls.clear();

        // Skip-next moves one event: first the hand start, under the played hand's id. No bid is
        // sent and playback does not start.
        service.sendLocalMessage(LocalOnHandReplaySkipNextRequest.create(replayTableId));
        // idle runs whatever the step has posted to the main looper before the checks.
        idle();
        assertEquals(List.of("handStart:" + playedHand), recorder.events("handStart"));
        assertTrue(recorder.events("bid:").isEmpty());
        assertFalse(replayTable.isHandReplayPlaying());

        // The second skip-next delivers the first bid.
        service.sendLocalMessage(LocalOnHandReplaySkipNextRequest.create(replayTableId));
        idle();
        assertEquals(List.of("bid:BET"), recorder.events("bid:"));

        // Play goes on from where stepping stopped: the next bet comes at once, while the status
        // change waits for the timer.
        service.sendLocalMessage(LocalOnHandReplayPlayPauseRequest.create(replayTableId));
        idle();
        assertTrue(replayTable.isHandReplayPlaying());
        assertEquals(List.of("bid:BET", "bid:BET"), recorder.events("bid:"));
        assertTrue(recorder.events("gameStatusChanged").isEmpty());
        // The next step 750 ms later: the pre-flop's status
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        assertEquals(1, recorder.events("gameStatusChanged").size());
        // Sixty seconds of looper time let the rest of the recorded hand run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(recorder.calls.contains("handEnd:" + playedHand));

        // Stopping ends playback and leaves the live table unmarked, and a tableInformation call
        // is the last callback.
        service.sendLocalMessage(LocalOnHandReplayStopRequest.create(replayTableId));
        idle();
        assertFalse(replayTable.isHandReplayPlaying());
        assertFalse(table.isHandReplay());
        assertTrue(recorder.calls.get(recorder.calls.size() - 1).equals("tableInformation"));

        // Left while it plays, a replay opened again plays at once.
        HandReplayData played = service.getPokerData().getHandReplayData();
        service.sendMessage(HandReplayRequest.create(playedHand));
        host.waitFor("a new replay", () -> service.getPokerData().getHandReplayData() != played);
        service.sendLocalMessage(LocalOnHandReplayPlayPauseRequest.create(service.getPokerData().getActiveTableId()));
        idle();
        // After leaving mid-play, a single play-pause press on the next replay still starts it.
        service.sendLocalMessage(LocalLeaveTableRequest.create());
        HandReplayData left = service.getPokerData().getHandReplayData();
        service.sendMessage(HandReplayRequest.create(playedHand));
        host.waitFor("the replay again", () -> service.getPokerData().getHandReplayData() != left);
        service.sendLocalMessage(LocalOnHandReplayPlayPauseRequest.create(service.getPokerData().getActiveTableId()));
        idle();
        assertTrue(service.getPokerData().getActiveTable().isHandReplayPlaying());
    }

    @Test
    public void aHandStartAtAnotherTableBeforeItsInformationIsSkipped() throws Exception {
        startApp();
        logIn("jane", "secret");
        // The two joins are sent back to back, and RING_TABLE's information has not arrived when
        // it is checked.
        service.sendLocalMessage(LocalJoinTableRequest.create(RING_TABLE, TableType.RING));
        service.sendLocalMessage(LocalJoinTableRequest.create(RING_TABLE + 1, TableType.RING));
        assertNull(service.getPokerData().getTableData(RING_TABLE).getTableInformation());
        // A separate TableGameController over the same PokerData is fed a hand start directly, so
        // it meets a table that has no information yet.
        TableGameController controller = new TableGameController(service.getPokerData());
        controller.addCallback(recorder);

        // msgType 1 is a hand start for RING_TABLE. It is skipped, so no handStart callback is
        // made.
        controller.handleMessage(ResponseType.SERVER_MESSAGE, JsonUtil.fromJson(
                "{\"data\": [{\"msgType\": 1, \"handStart\": {\"idTable\": " + RING_TABLE + ", \"idHand\": 7}}]}", ServerMessageResponse.class));
        assertTrue(recorder.handStarts.isEmpty());
    }

    @Test
    public void aDroppedConnectionComesBack() throws Exception {
        startApp();
        logIn("hank", "secret");
        PokerConnection connection = service.getPokerConnection();
        assertTrue(connection.isConnectionAlive());

        // dropConnections cuts the socket from the server side.
        server.dropConnections();

        // The loss reaches the screens as CONNECTION_LOST_UI, and the connection reports itself
        // dead.
        host.waitFor("the connection lost", () -> recorder.errors.contains(ErrorType.CONNECTION_LOST_UI));
        assertFalse(connection.isConnectionAlive());

        // What NetworkChangeReceiver calls when the network is back
        service.onConnectionAvailable();

        // Logins are counted before the connection comes back, so the later wait can see a new
        // one.
        int logins = Collections.frequency(recorder.calls, "onAppReady");
        host.waitFor("the connection back", connection::isConnectionAlive);
        // A slow machine's clock may reach the timed retry first: either way the loss is told once and the return after it.
        List<ErrorType> after = recorder.errors.subList(recorder.errors.indexOf(ErrorType.CONNECTION_LOST_UI), recorder.errors.size());
        assertEquals(1, Collections.frequency(after, ErrorType.CONNECTION_LOST_UI));
        assertTrue(after.containsAll(List.of(ErrorType.NETWORK_AVAILABLE, ErrorType.CONNECTION_RETRIEVED_UI)));
        // The new socket logs in again with the session's token.
        host.waitFor("the login again", () -> Collections.frequency(recorder.calls, "onAppReady") > logins);
        assertTrue(connection.isUserLoggedIn());
    }

    @Test
    public void killAppRequestStopsTheService() throws Exception {
        // Only the server config is waited for; the kill request needs no login.
        host.waitForServerConfig();

        service.sendLocalMessage(LocalKillAppRequest.create());

        // Both the stop and the end of the foreground state are read from Robolectric's shadow of
        // the service.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /**
     * Joins the ring table and buys chips, so that a hand is dealt and waits for the user's turn.
     */
    private void sitDownWithChips() throws InterruptedException {
        // The table and its information must be in before chips are bought, so the join is waited
        // for first.
        service.sendLocalMessage(LocalJoinTableRequest.create(RING_TABLE, TableType.RING));
        host.waitFor("the table", () -> service.getPokerData().getTableData(RING_TABLE) != null && recorder.table != null);
        // The 10,000 chips come out of the 100,000 balance in currency 1.
        service.sendMessage(BuyChipsRequest.create(RING_TABLE, 10_000L));
        // Any started hand counts, but the turn must be on the user; the turn data may still be
        // null early on, so it is checked before isMyTurn.
        host.waitFor("the user's turn in a hand", () -> {
            TableData table = service.getPokerData().getTableData(RING_TABLE);
            return !recorder.handStarts.isEmpty() && table.getPlayerTurnChangeData() != null
                    && table.getPlayerTurnChangeData().isMyTurn();
        });
    }

    /**
     * Runs everything now due on the main looper, without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The three launch requests go out together; startApp then waits until the app is ready to
     * launch.
     */
    private void requestLaunchData() {
        service.sendRetrofitMessage(GameSettingsRequest.getInstance(BuildConfig.SERVER_SKIN_NAME, "2.5.2.232"));
        service.sendRetrofitMessage(ThemesApiRequest.getInstance(BuildConfig.SERVER_SKIN_NAME));
        service.sendRetrofitMessage(CountriesRequest.getInstance());
    }

    /**
     * What the start screen does: waits for the server config, asks settings, themes and countries.
     */
    private void startApp() throws InterruptedException {
        host.waitForServerConfig();
        requestLaunchData();
        host.waitFor("the app ready to launch", () -> service.getPokerData().isAppReadyToLaunch());
    }

    private void logIn(String name, String password) throws InterruptedException {
        service.sendLocalMessage(LocalUserLoginRequest.create(name, password, "device-1"));
        // hasData can be true before balances and summaries have arrived, so tests that need them
        // wait for them too.
        host.waitFor("the login of " + name, () -> service.getPokerData().hasData());
    }
}
