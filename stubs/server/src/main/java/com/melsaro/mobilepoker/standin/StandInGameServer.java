// A plain stand-in for the game server, not a rebuilt server (docs/protocol.md is what it speaks).
package com.melsaro.mobilepoker.standin;

import static com.melsaro.mobilepoker.standin.StandInJson.as;
import static com.melsaro.mobilepoker.standin.StandInJson.obj;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerConfigData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoCategoriesAndGamesResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoLaunchUrlResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.countries.CountriesResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.forgotpassword.ForgotPasswordResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSessionsResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSessionsResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themes.TrbThemesResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themesummary.TrbThemeSummaryResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerThemesResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionsResponse;
import com.melsaro.mobilepoker.util.JsonUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okio.Buffer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A plain stand-in for the game server, not a rebuilt server. It listens on 127.0.0.1, one port for the HTTP paths
 * of docs/protocol.md (plus api/server-config) and the WebSocket at /socket, and answers from a small world of its
 * own (StandInWorld). Start by hand: {@code main [port]} (0 or none = a free port); it prints its address.
 */
public class StandInGameServer {

    /** MockWebServer logs every request at INFO; kept here so the level set on it stays. */
    private static final Logger MOCK_WEB_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final int requestedPort;
    private final MockWebServer server = new MockWebServer();
    private final ScheduledExecutorService loop = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stand-in-game-server");
        thread.setDaemon(true);
        return thread;
    });
    private final StandInWorld world = new StandInWorld(loop);
    private final List<StandInConnection> sockets = new CopyOnWriteArrayList<>();

    public StandInGameServer() {
        this(0);
    }

    public StandInGameServer(int port) {
        this.requestedPort = port;
    }

    public void start() throws IOException {
        MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), requestedPort);
        onLoop(() -> {
            world.setServerHttp(getHttpUrl());
            return null;
        });
    }

    public int getPort() {
        return server.getPort();
    }

    /** The base address, ending in "/": what api/server-config gives as serverHttp. */
    public String getHttpUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void shutdown() throws IOException {
        // The sockets go first: the server waits for their threads.
        for (StandInConnection connection : sockets) {
            connection.drop();
        }
        try {
            server.shutdown();
        } catch (IOException e) {
            // A socket whose client went away without closing ends on its own read timeout.
            System.out.println("Stand-in shut down with a socket still open: " + e.getMessage());
        }
        loop.shutdownNow();
    }

    /** The security code last sent to this e-mail by RESET_PASSWORD (it would go by mail), or null. */
    public String getSecurityCode(String email) {
        return onLoop(() -> world.getSecurityCode(email));
    }

    /** An account as a first login would make it (the next login must give this password). */
    public void addAccount(String username, String password) {
        onLoop(() -> world.createAccount(username, password));
    }

    /** Another player's line in the lobby chat (its account is made if new), to everyone logged in. */
    public void sayInLobbyChat(String username, String message) {
        onLoop(() -> world.sayInLobbyChat(username, message));
    }

    /** Marks the account verified (status 2), as the operator would, and tells its logged-in client (UPDATE_PROFILE). */
    public void verify(String username) {
        onLoop(() -> world.verify(username));
    }

    /** The operator's popup in the settings from now on, for a day; about a tournament (its id, 0: none), it offers its registration. */
    public void setPopup(String title, String text, int tournamentId) {
        onLoop(() -> world.setPopup(title, text, tournamentId));
    }

    /** The operator's welcome message in the settings from now on. */
    public void setWelcome(String text) {
        onLoop(() -> world.setWelcome(text));
    }

    /** The account must change its password, as the operator sets it; a changed password clears it (UPDATE_PROFILE). */
    public void forcePasswordChange(String username) {
        onLoop(() -> world.forcePasswordChange(username));
    }

    /** The settings' tileLobbyEnabled (true unless set): which lobby opens after login. */
    public void setTileLobbyEnabled(boolean enabled) {
        onLoop(() -> world.tileLobbyEnabled = enabled);
    }

    /** The app version the stand-in has (the client's own unless set): a client asking the settings with an older one is told of it. */
    public void setAppVersion(String version, boolean mandatory) {
        onLoop(() -> {
            world.appVersion = version;
            world.appUpdateMandatory = mandatory;
            return null;
        });
    }

    /** How long a client's turn lasts before the server folds the seat and sits it out (0, unless set: no limit). */
    public void setTurnMillis(long millis) {
        onLoop(() -> world.turnMillis = millis);
    }

    /** Seats stand-in players in every free seat of the ring table, so a client who joins it can only watch. */
    public void fillTable(int tableId) {
        onLoop(() -> {
            world.table(tableId).fill();
            return null;
        });
    }

    /** A stand-in player at the ring table gets up (none in a running hand); the first one waiting takes his seat. */
    public void standInLeaves(int tableId) {
        onLoop(() -> {
            world.table(tableId).standInLeaves();
            return null;
        });
    }

    /**
     * The next hand at the ring table not yet dealt deals these cards ("Ks", "7h", …) first, the rest shuffled: two
     * (four at Omaha) a seat in seat order, then the board. Each call stacks one more hand.
     */
    public void stackDeck(int tableId, String... cards) {
        List<CardData> deck = new ArrayList<>();
        for (String card : cards) {
            deck.add(new CardData(card));
        }
        onLoop(() -> {
            world.table(tableId).stackDeck(deck);
            return null;
        });
    }

    /** While held, the stand-in players at the ring table wait at their turns; let go, they play on. */
    public void holdStandIns(int tableId, boolean hold) {
        onLoop(() -> {
            world.table(tableId).holdStandIns(hold);
            return null;
        });
    }

    /** The pause between a hand's end and the next hand (3000 ms unless set). */
    public void setHandPauseMillis(long millis) {
        onLoop(() -> world.handPauseMillis = millis);
    }

    /** How long after a client registers the stand-in fills a Sit & Go or Spin & Go with its players (3000 ms unless set). */
    public void setTournamentFillMillis(long millis) {
        onLoop(() -> world.tournamentFillMillis = millis);
    }

    /** Starts the scheduled tournaments open for registration this long from now (their next runs start as usual). */
    public void startScheduledTournamentsIn(long millis) {
        onLoop(() -> {
            for (StandInTournament run : world.runs.values()) {
                run.startIn(millis);
                run.broadcastSummary();
            }
            return null;
        });
    }

    /** The running tournament's blinds rise to the next level now, as the end of its level's time brings them. */
    public void raiseBlindLevel(int tournamentId) {
        onLoop(() -> {
            world.runs.get(tournamentId).nextLevel();
            return null;
        });
    }

    /** Seeds the shuffling of the decks (and the mystery bounty boards), so that the deals are the same in every run. */
    public void setSeed(long seed) {
        onLoop(() -> {
            world.random.setSeed(seed);
            return null;
        });
    }

    /** The bug reports kept, in order, as sent (with their number, sender and date). */
    public List<JsonNode> getBugReports() {
        return onLoop(() -> new ArrayList<JsonNode>(world.bugReports));
    }

    /** Moves the stand-in's clock on, as the days of a self-exclusion pass. */
    public void passTime(long millis) {
        onLoop(() -> world.clockOffsetMillis += millis);
    }

    /** Closes every logged-in client's socket, as a server going down would. */
    public void dropConnections() {
        onLoop(() -> {
            for (StandInConnection connection : world.online()) {
                connection.drop();
            }
            return null;
        });
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        StandInGameServer server = new StandInGameServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("Stand-in game server at " + server.getHttpUrl() + " (WebSocket " + server.getHttpUrl().replace("http", "ws") + "socket)");
        Thread.currentThread().join();
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.equals("/socket")) {
            StandInConnection connection = new StandInConnection(world);
            sockets.add(connection);
            return new MockResponse().withWebSocketUpgrade(connection);
        }
        try {
            return onLoop(() -> route(request, url, path));
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private MockResponse route(RecordedRequest request, HttpUrl url, String path) {
        switch (path) {
            case "/api/server-config":
                return json(as(ServerConfigData.class, obj("serverHttp", getHttpUrl(),
                        "skinName", url.queryParameter("skin"), "platformVersion", 1)));
            case "/api/settings":
                world.announceUpdate(url.queryParameter("appVersion"));
                return json(as(SettingsData.class, world.settings(getHttpUrl())));
            case "/api/themes":
                return json(as(PokerThemesResponse.class, StandInThemes.themes()));
            case "/api/countries":
                return json(as(CountriesResponse.class, world.countries()));
            case "/signup":
                // The sign-up page: its one button tells the app the registration is done.
                return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body>"
                        + "<button onclick=\"window.app.onRegistrationDone()\">Sign up</button></body></html>");
            case "/api/password/reset":
                return json(as(ForgotPasswordResponse.class,
                        world.resetPasswordWithCode(StandInJson.read(request.getBody().readUtf8()))));
            default:
                break;
        }
        if (path.startsWith("/app/") && path.endsWith(".apk")) {
            return file("application/vnd.android.package-archive", StandInWorld.appFile(path.substring("/app/".length())));
        }
        if (path.startsWith("/themes/") && path.endsWith(".zip")) {
            return file("application/zip",
                    StandInThemes.archive(path.substring("/themes/".length(), path.length() - ".zip".length())));
        }
        if (path.startsWith("/avatars/")) {
            return file("image/png", world.avatar(path.substring("/avatars/".length())));
        }
        if (path.startsWith("/pictures/")) {
            return file("image/png", picture(path.substring("/pictures/".length())));
        }
        if (StandInImages.isImage(path)) {
            return file("image/png", StandInImages.placeholder(path));
        }
        StandInWorld.Account account = world.accountForAuthorization(request.getHeader("Authorization"));
        if (!path.startsWith("/api/")) {
            return new MockResponse().setResponseCode(404);
        }
        if (account == null) {
            return new MockResponse().setResponseCode(401);
        }
        switch (path) {
            case "/api/casino/categories":
                return json(as(CasinoCategoriesAndGamesResponse.class,
                        world.casinoCategories(intParameter(url, "categoryId", 0), intParameter(url, "limit", 0))));
            case "/api/casino/launch-url":
                return json(as(CasinoLaunchUrlResponse.class,
                        world.casinoLaunchUrl(getHttpUrl(), account, url.queryParameter("gameCode"))));
            case "/api/player/sessions/hands":
                return json(as(HandSessionsResponse.class, world.handSessions(account, integerParameter(url, "last"),
                        integerParameter(url, "sessionId"), integerParameter(url, "offset"), integerParameter(url, "limit"))));
            case "/api/player/sessions/tables":
                return json(as(TableSessionsResponse.class, world.tableSessions(account, intParameter(url, "type", 1),
                        integerParameter(url, "amount"), url.queryParameter("from"), url.queryParameter("to"))));
            case "/api/player/trb/themes":
                return json(as(TrbThemesResponse.class, world.trbThemes()));
            case "/api/player/transactions":
                return json(as(TransactionsResponse.class, world.transactions(account, url.queryParameter("category"),
                        intParameter(url, "currencyId", 0), intParameter(url, "limit", 0), intParameter(url, "offset", 0))));
            default:
                if (path.matches("/api/player/trb/themes/\\d+/summary")) {
                    ObjectNode summary = world.trbThemeSummary(account, Integer.parseInt(url.pathSegments().get(4)));
                    return summary == null ? new MockResponse().setResponseCode(404) : json(as(TrbThemeSummaryResponse.class, summary));
                }
                return new MockResponse().setResponseCode(404);
        }
    }

    /** The pictures the tables hand out (the bot check's, the tipped dealer's): a square of the colour named, or null. */
    private static byte[] picture(String file) {
        Integer colour = Map.of("red.png", 0xD32F2F, "green.png", 0x388E3C, "blue.png", 0x1976D2, "yellow.png", 0xFBC02D,
                "dealer.png", 0x6D4C41).get(file);
        return colour == null ? null : StandInImages.png(colour);
    }

    /** A file of that content type, or 404 where there is none. */
    private static MockResponse file(String contentType, byte[] body) {
        return body == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setHeader("Content-Type", contentType).setBody(new Buffer().write(body));
    }

    private static MockResponse json(JsonNode body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(JsonUtil.toJson(body));
    }

    private static Integer integerParameter(HttpUrl url, String name) {
        String value = url.queryParameter(name);
        return value == null ? null : Integer.valueOf(value);
    }

    private static int intParameter(HttpUrl url, String name, int absent) {
        Integer value = integerParameter(url, name);
        return value == null ? absent : value;
    }

    private <T> T onLoop(Callable<T> task) {
        try {
            return loop.submit(task).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        }
    }
}
