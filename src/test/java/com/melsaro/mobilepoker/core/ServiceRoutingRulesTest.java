/*
 * Checks, under Robolectric, how ServiceSocketController hands server messages and local requests
 * to its action controllers, and how ErrorController delivers callbacks on the main looper. A
 * third test drives GameService through a web login until onAppReady. Each test gets a fresh
 * server: setUp starts it through StandInHost and tearDown stops it. Recording controllers append
 * "name:TYPE" to one shared log. The only helper then picks that log's entries for one message
 * type, so the order in which each controller saw that type can be compared.
 */
package com.melsaro.mobilepoker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalKillAppRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalLoginRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalResetPasswordRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalUserLoginRequest;
import com.melsaro.mobilepoker.BuildConfig;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.gamesettings.GameSettingsRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ErrorData;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.core.controlers.ActionController;
import com.melsaro.mobilepoker.core.controlers.AppIsReadyCallback;
import com.melsaro.mobilepoker.core.controlers.ErrorCallback;
import com.melsaro.mobilepoker.core.controlers.ErrorController;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerConnectionImpl;
import com.melsaro.mobilepoker.core.data.PokerDataImpl;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.util.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rules the service's jobs rest on: how ServiceSocketController routes messages and requests,
 * and whom DefaultController calls back.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRoutingRulesTest {

    /**
     * One host per test instance; start() gives the server that the reset check later reads
     * security codes from.
     */
    private final StandInHost host = new StandInHost();
    private StandInGameServer server;

    @Before
    public void setUp() throws Exception {
        // Started before each test so no test sees another's server state; tearDown's stop() is
        // the matching release.
        server = host.start();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void socketControllerGivesTheWriterEachMessageFirstAndTurnsLocalRequestsIntoServerRequests() throws Exception {
        // Controllers append to this log while the test thread polls it in waitFor and only, so a
        // copy-on-write list lets reads and writes overlap without a
        // ConcurrentModificationException.
        List<String> log = new CopyOnWriteArrayList<>();
        // The device id matches the one in the login request below.
        ServiceSocketController controller = new ServiceSocketController("device-9", new SystemFileReader(RuntimeEnvironment.getApplication()));
        controller.setPokerData(new PokerDataImpl(), new PokerConnectionImpl());
        // The list order is the delivery order the assertions expect: "writer", then "a", then
        // "b".
        controller.init(List.of(new Recording("writer", log), new Recording("a", log), new Recording("b", log)));

        // Sent before the socket is open: kept for it
        controller.sendRequest(LocalUserLoginRequest.create("ivy", "secret", "device-9"));

        // Waiting for "b:LOGIN" is enough because b is the last of the three to receive each item.
        host.waitFor("the login answer", () -> log.contains("b:LOGIN"));
        // SERVER_CONFIG arrives once the socket opens, before the login answer, and reaches the
        // controllers in list order.
        assertEquals(List.of("writer:SERVER_CONFIG", "a:SERVER_CONFIG", "b:SERVER_CONFIG"), only(log, "SERVER_CONFIG"));
        assertEquals(List.of("writer:LOGIN", "a:LOGIN", "b:LOGIN"), only(log, ":LOGIN"));
        // The local request itself also reaches every controller in the same order, besides being
        // sent to the server as a LOGIN.
        assertEquals(List.of("writer:LOCAL_LOGIN_MESSAGE", "a:LOCAL_LOGIN_MESSAGE", "b:LOCAL_LOGIN_MESSAGE"), only(log, "LOCAL_LOGIN"));

        controller.sendRequest(LocalResetPasswordRequest.create("ivy@standin.test"));
        host.waitFor("the reset answer", () -> log.contains("b:RESET_PASSWORD"));
        // A security code held for the address shows the reset request reached the server as a
        // server request.
        assertNotNull(server.getSecurityCode("ivy@standin.test"));

        // A request the server has no part in only goes to the controllers
        controller.sendRequest(LocalKillAppRequest.create());
        // The count is checked right after sendRequest with no wait, so the three deliveries
        // happen within the call.
        assertEquals(3, only(log, "LOCAL_KILL_APP_MESSAGE").size());

        // After close, a late message reaches nobody
        controller.close();
        // Snapshot of the log size; handling a message after close must leave it unchanged.
        int before = log.size();
        controller.handleMessage(errorData(ErrorType.UNKNOWN), ResponseType.ERROR);
        assertEquals(before, log.size());
    }

    @Test
    public void callbacksReachOnlyControllersOfTheirTypeOnceAndNotAfterLeaving() {
        // An ErrorController on its own, with no socket; it posts callbacks to the main looper,
        // which Robolectric runs only on idle().
        ErrorController errorController = new ErrorController(new PokerDataImpl());
        List<ErrorType> errors = new ArrayList<>();
        ErrorCallback screen = (errorType, errorData, banners, version) -> errors.add(errorType);
        AppIsReadyCallback otherScreen = (isTileLobbyEnabled, username, values) -> {
            throw new AssertionError("An AppIsReadyCallback got an error");
        };
        errorController.addCallback(screen);
        // Registering the same callback twice still yields a single call per error, as the list of
        // one entry below expects.
        errorController.addCallback(screen);
        // A callback of another interface type that fails the test if it is called, so passing
        // shows delivery is filtered by type.
        errorController.addCallback(otherScreen);

        errorController.handleMessage(ResponseType.ERROR, errorData(ErrorType.LOGIN_WRONG_PASSWORD));
        // Runs the queued main-looper work; until then no callback has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(ErrorType.LOGIN_WRONG_PASSWORD), errors);

        // The screen leaves before the second error's call runs
        errorController.handleMessage(ResponseType.ERROR, errorData(ErrorType.UNKNOWN));
        // Removed after the second error is posted but before it runs, so the controller checks
        // registration when the posted call runs, not when it is posted.
        errorController.removeCallback(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(ErrorType.LOGIN_WRONG_PASSWORD), errors);
    }

    @Test
    public void webLoginLogsInAndNamesTheLobbyTheSettingsChose() throws Exception {
        // The service the host is running.
        GameService service = host.getService();
        ServiceRecorder recorder = new ServiceRecorder();
        service.setCallback(recorder);
        // Server config must have arrived before the settings request is sent.
        host.waitForServerConfig();
        service.sendRetrofitMessage(GameSettingsRequest.getInstance(BuildConfig.SERVER_SKIN_NAME, "2.5.2.232"));
        // Settings must be held before the login, since the tile-lobby flag asserted below is read
        // from them.
        host.waitFor("the settings", () -> service.getPokerData().getSettings() != null);

        // What the start screen sends when the web site handed it a token
        service.sendLocalMessage(LocalLoginRequest.createWebLogin("jane", "web-token", "device-2"));

        // loggedInName is set by the recorder's onAppReady.
        host.waitFor("onAppReady", () -> recorder.loggedInName != null);
        assertEquals("jane", recorder.loggedInName);
        // The flag opens the tile lobby, which the stand-in's settings enable
        assertTrue(recorder.tileLobbyEnabled);
        // Besides the callback, the connection state itself records the login.
        assertTrue(service.getPokerConnection().isUserLoggedIn());
    }

    /**
     * Keeps entries containing part, in log order; the match is a plain substring, so ":LOGIN"
     * picks "writer:LOGIN" but not "writer:LOCAL_LOGIN_MESSAGE", while "LOCAL_LOGIN" picks only
     * the latter.
     */
    private static List<String> only(List<String> log, String part) {
        List<String> selected = new ArrayList<>();
        for (String entry : log) {
            if (entry.contains(part)) {
                selected.add(entry);
            }
        }
        return selected;
    }

    /**
     * Builds an ErrorData from JSON with only its type set, using the enum's numeric value.
     */
    private static ErrorData errorData(ErrorType type) {
        return JsonUtil.fromJson("{\"type\":" + type.getValue() + "}", ErrorData.class);
    }

    /**
     * An action controller that writes down what reaches it as "name:TYPE".
     */
    private static final class Recording implements ActionController {
        /**
         * Prefix written before the colon in each log entry.
         */
        private final String name;
        /**
         * The log shared with the test and the other controllers.
         */
        private final List<String> log;

        Recording(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        @Override
        public void handleMessage(ResponseType responseType, BaseObject data) {
            // Logs the response type's name, e.g. "a:SERVER_CONFIG".
            log.add(name + ":" + responseType);
        }

        @Override
        public void handleRequest(LocalMessageRequest request) {
            // Logs the request's local type, e.g. "b:LOCAL_KILL_APP_MESSAGE".
            log.add(name + ":" + request.getLocalRequestType());
        }

        /**
         * Does nothing, so controller.close() adds no log entry.
         */
        @Override
        public void close() {
        }
    }
}
