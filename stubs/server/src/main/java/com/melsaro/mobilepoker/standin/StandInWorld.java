// A plain stand-in for the game server, not a rebuilt server (docs/protocol.md is what it speaks).
package com.melsaro.mobilepoker.standin;

import static com.melsaro.mobilepoker.standin.StandInJson.arr;
import static com.melsaro.mobilepoker.standin.StandInJson.as;
import static com.melsaro.mobilepoker.standin.StandInJson.obj;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

/**
 * A plain stand-in for the game server, not a rebuilt server: its small world (accounts made at their first login,
 * a few ring tables, tournaments to register for, two currencies) and its answers to the socket requests. Runs on
 * the server's one loop thread only; nothing is stored beyond the process.
 */
final class StandInWorld {

    static final int CASH = 1;
    static final int CHIPS = 2;
    /** PlayerBalanceData.type of a cash balance and of rakeback points (PokerDataImpl.BALANCE_TYPE_*). */
    static final int BALANCE_TYPE_CASH = 0;
    static final int BALANCE_TYPE_POINTS = 1;
    private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /** A player's ticket expires this many days after his login. */
    private static final int TICKET_DAYS = 30;

    /** The room's quick messages (text) and picture emoticons; a table chat line sent with one carries its object. */
    static final List<ObjectNode> EMOTICONS = List.of(
            obj("id", 1, "textEmoticon", true, "text", "Nice hand!", "soundUrl", "emoticons/nice-hand.mp3"),
            obj("id", 2, "textEmoticon", true, "text", "Good luck", "soundUrl", "emoticons/good-luck.mp3"),
            obj("id", 3, "textEmoticon", false, "text", "Thumbs up", "imageUrl", "emoticons/thumbs.gif",
                    "soundUrl", "emoticons/thumbs.mp3"));

    final ScheduledExecutorService loop;
    final Random random = new Random();
    long handPauseMillis = 3000;
    long turnMillis;
    /** How long after a client registers the stand-in fills a Sit & Go or Spin & Go; a tournament level's length; how
     * long after a run opens a scheduled tournament starts. */
    long tournamentFillMillis = 3000;
    long blindLevelMillis = 60_000;
    long scheduledStartMillis = 180_000;
    boolean tileLobbyEnabled = true;
    /** What the operator set for the lobby after login, as the settings carry it: a popup and a welcome message. */
    final ObjectNode lobbyNotices = obj();
    /** The app version the stand-in has, and whether a client with an older one must update. */
    String appVersion = "2.5.2.232";
    boolean appUpdateMandatory;
    /** The word of a newer version waiting for the socket of the client that asked the settings with an older one. */
    private ObjectNode pendingAppUpdate;
    private final List<StandInConnection> openSockets = new ArrayList<>();
    /** The server's base address (ending in "/"), for the pictures it serves. */
    String serverHttp = "";
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<Integer, StandInTable> tables = new LinkedHashMap<>();
    private final Map<Integer, ObjectNode> tournaments = new LinkedHashMap<>();
    final Map<Integer, StandInTournament> runs = new LinkedHashMap<>();
    private final Map<Long, HandRecord> hands = new HashMap<>();
    private final Map<String, String> securityCodes = new HashMap<>();
    private final List<ObjectNode> lobbyChat = new ArrayList<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    /** The clubs by name, {name, description}: a member's profile holds his club's node itself. */
    private final Map<String, ObjectNode> clubs = new HashMap<>(Map.of("Stand-in club",
            obj("name", "Stand-in club", "description", "Friday night games")));
    /** The bug reports sent, in order, each with its number and sender. */
    final List<ObjectNode> bugReports = new ArrayList<>();
    /** How far the stand-in's clock (of self-exclusions) is ahead of the machine's. */
    long clockOffsetMillis;
    /** The room's bad-beat jackpots, as JACKPOT_INFO tells them: {id, value, tableIds}. */
    private final List<ObjectNode> jackpots = new ArrayList<>(List.of(
            obj("id", 1, "value", 50_000L, "tableIds", List.of(101)), obj("id", 2, "value", 20_000L, "tableIds", List.of(102))));
    private int nextAccountId = 1;
    private long nextHandId = 1000;
    /** The replay tables' ids, above every table's own. */
    private int lastReplayTableId = 900_000;
    private long nextRecordId = 1;

    StandInWorld(ScheduledExecutorService loop) {
        this.loop = loop;
        addTable(101, "Stand-in Hold'em 1/2", 1, 1, CASH, 100);
        addTable(102, "Stand-in Omaha 1/2", 10, 2, CASH, 100);
        tables.get(102).runItTwice = true;
        addTable(103, "Stand-in Hold'em play chips", 1, 4, CHIPS, 10);
        addTable(104, "Stand-in Mix 1/2", StandInTable.MIX, 1, CASH, 100);
        tables.get(104).seventyTwo = true;
        addTable(105, "Stand-in All-in or Fold 1/2", 1, 1, CASH, 100);
        tables.get(105).standIn().standIn().allInOrFold = true;
        tables.get(105).playsOn = true;
        addTable(106, "Stand-in Spells 1/2", 1, 1, CASH, 100);
        tables.get(106).spells = true;
        addTable(107, "Stand-in Hold'em 1/2 bot check", 1, 1, CASH, 100);
        tables.get(107).botCheck = true;
        addTable(108, "Stand-in Five Card Draw 1/2", StandInTable.FIVE_CARD_DRAW, 1, CASH, 100);
        // One table each: a scheduled tournament seats nine at most.
        addTournament(201, "Stand-in Sunday", TableType.TOURNAMENT, 9, 1000);
        tournaments.get(201).put("reEntry", true).put("lateRegistrationDuration", 2).put("lateRegistrationPeriod", 2)
                .put("bounty", 20);
        addTournament(202, "Stand-in Sit & Go", TableType.SIT_N_GO, 6, 500);
        addTournament(203, "Stand-in Spin & Go", TableType.SPIN_N_GO, 3, 200);
        addTournament(204, "Stand-in Rebuy", TableType.TOURNAMENT, 9, 500);
        tournaments.get(204).put("reBuyNbLimit", 2).put("reBuyPeriod", 3).put("reBuyThreshold", 1500).put("rebuyFee", 500)
                .put("doubleRebuy", true).put("addOn", true).put("addonBreakOn", 3);
    }

    static final class Account {
        int id;
        String username;
        String password;
        String token;
        /** Self-excluded until then (the stand-in's clock, millis); 0 if never. */
        long selfExcludedUntil;
        long points;
        /** Rabbit hunts left free of charge. */
        int freeRabbitHunts = 1;
        /** The run-it-twice choice (Run2TimesState name) per table id, 0 for every table. */
        final Map<Integer, String> run2Times = new HashMap<>();
        ObjectNode profile;
        final Map<Integer, Long> balances = new LinkedHashMap<>();
        final List<Object[]> transactions = new ArrayList<>(); // {category, Transaction node}
        final List<ObjectNode> tableSessions = new ArrayList<>();
        final List<ObjectNode> handSessions = new ArrayList<>();
        /** Per cash hand played, in order: {the rake it paid, 1 if it put chips in of its own will before the flop}. */
        final List<long[]> cashHands = new ArrayList<>();
        /** The rakeback gifts collected, in order (gift ids 1, 2, ...). */
        final List<ObjectNode> rakebackGifts = new ArrayList<>();
        final Set<Integer> registered = new HashSet<>();
        StandInConnection connection;
    }

    static final class HandRecord {
        final List<ObjectNode> events;
        final Set<Integer> playerIds;
        /** The table's summary at the hand's end: the replay table's, under its own id. */
        final ObjectNode summary;

        HandRecord(List<ObjectNode> events, Set<Integer> playerIds, ObjectNode summary) {
            this.events = events;
            this.playerIds = playerIds;
            this.summary = summary;
        }
    }

    private void addTable(int id, String name, int variant, int limit, int currency, long smallBlind) {
        tables.put(id, new StandInTable(this, id, name, variant, limit, currency, smallBlind, 6));
    }

    private void addTournament(int id, String name, TableType type, int maxPlayers, long entryFee) {
        tournaments.put(id, obj("id", id, "name", name, "type", type.getValue(), "variant", 1, "limit", 1, "speed", 1,
                "blind", 10, "currency", CASH, "maxPlayers", maxPlayers, "status2", 2, "entryFee", entryFee,
                "houseFeePercentage", 0.1, "tournamentStartupChips", 1500, "minPlayers", 2,
                "dateStarting", DATE.format(new Date(System.currentTimeMillis() + 3_600_000L)),
                "startIn", 3_600_000L, "periodDuration", 1, "blindLevel", 1));
        runs.put(id, new StandInTournament(this, tournaments.get(id)));
    }

    // Socket requests

    void handle(StandInConnection connection, RequestType type, JsonNode data) {
        Account account = connection.account;
        if (type == RequestType.LOGIN) {
            login(connection, data);
            return;
        }
        if (type == RequestType.RESET_PASSWORD) {
            resetPassword(connection, data.path("email").asText());
            return;
        }
        if (account == null) {
            error(connection, ErrorType.UNKNOWN, "Not logged in");
            return;
        }
        int tableId = data.path("tableId").asInt();
        StandInTable table = tables.containsKey(tableId) ? tables.get(tableId)
                : runs.containsKey(tableId) ? runs.get(tableId).table : null;
        switch (type) {
            case FETCH_TABLES:
                sendSummaries(connection, tableTypeOf(data.path("tableType")));
                break;
            case JOIN_TABLE:
                joinTable(connection, table, tableId);
                break;
            case TABLE_DETAILS:
                if (tables.containsKey(tableId)) {
                    connection.send(ResponseType.RING_SUMMARY, table.summary());
                    connection.send(ResponseType.LIVE_LOBBY_SELECTED, table.liveLobby());
                } else if (tournaments.containsKey(tableId)) {
                    connection.send(ResponseType.TOURNAMENT_SUMMARY, tournamentSummary(tableId, account));
                }
                break;
            case MIX_TABLE_DETAILS:
                if (table != null) {
                    connection.send(ResponseType.MIX_TABLE_DETAILS, table.mixTableDetails());
                }
                break;
            case CHAT:
                if (tableId == 0) {
                    lobbyChat(account, data.path("message").asText(null));
                } else if (table != null) {
                    table.chat(account, data.path("message").asText(null),
                            data.hasNonNull("messageId") ? data.get("messageId").asInt() : null);
                }
                break;
            case GET_LOBBY_CHAT_HISTORY:
                connection.send(ResponseType.LOBBY_CHAT_HISTORY, obj("messages", lobbyChat));
                break;
            case HAND_REPLAY:
                handReplay(connection, data.path("handId").asLong());
                break;
            case TOURNAMENT_REGISTRATION:
                tournamentRegistration(connection, data.path("tournamentId").asInt(), data.path("register").asBoolean());
                break;
            case MTT_VIEW:
                if (tournaments.containsKey(data.path("tournamentId").asInt()) && data.path("subscribe").asInt() == 1) {
                    connection.send(ResponseType.TOURNAMENT_SUMMARY, tournamentSummary(data.path("tournamentId").asInt(), account));
                }
                break;
            case BLIND_INFORMATION:
                blindInformation(connection, data.path("tournamentId").asInt());
                break;
            case UPDATE_PROFILE:
                updateProfile(connection, data);
                break;
            case AVATAR_UPLOAD:
                // The picture is kept for this run and served under avatars/ (the path the app loads avatars from),
                // each upload under a name of its own, so a new picture has a new address.
                account.profile.put("avatar", "standin-" + account.id + "-" + avatars.size() + ".png");
                avatars.put(account.profile.get("avatar").asText(), Base64.getDecoder().decode(data.path("image").asText()));
                connection.send(ResponseType.AVATAR_UPLOAD, obj("avatarFilename", account.profile.get("avatar").asText()));
                break;
            case RUN_2_TIMES:
                account.run2Times.put(tableId, data.path("state").asText());
                break;
            case RESPOND_SERVER_QUESTION:
                if (tables.containsKey(data.path("tableOrTournamentId").asInt())) {
                    tables.get(data.path("tableOrTournamentId").asInt()).answer(account, data.path("answerId").asInt(),
                            "YES".equals(data.path("response").asText()));
                }
                break;
            case SET_AUTO_MUCK:
            case SET_JUMP_TO_TABLE:
            case SET_PLAYER_NOTE:
            case SET_PLAYER_NOTE_COLOR:
                setPreference(connection, type, data);
                break;
            case BUG_REPORT:
                // Kept with its sender; ErrorData type 0: the report was sent.
                bugReports.add(((ObjectNode) data.deepCopy()).put("id", bugReports.size() + 1).put("username", account.username)
                        .put("date", now()));
                connection.send(ResponseType.BUG_REPORT, obj("type", 0, "errorText", "Bug report #" + bugReports.size() + " received"));
                break;
            case SELF_EXCLUDE:
                selfExclude(connection, data.path("password").asText(), data.path("period").asInt());
                break;
            case CHANGE_PASSWORD:
                changePassword(connection, data.path("oldPassword").asText(), data.path("newPassword").asText());
                break;
            case BATTLE_SHIPS_HIT: {
                // The board is the tournament's: its table's id (gameId) is the tournament's.
                StandInTournament run = runs.get(data.path("gameId").asInt());
                if (run == null) {
                    connection.sendEvents(List.of(event(ServerMessageData.BATTLE_SHIPS_HIT, "battleShipsHit",
                            obj("blockId", data.path("blockId").asInt(), "errorCode", "TOURNAMENT_DO_NOT_EXIST"))));
                } else {
                    run.hit(account, data.path("blockId").asInt());
                }
                break;
            }
            case GIFT_UNLOCK:
                unlockGift(account, data.path("giftId").asInt(), data.path("amount").asLong());
                break;
            case JOIN_CLUB:
                joinClub(connection, data.path("clubName").asText());
                break;
            case EDIT_CLUB_INFO:
                editClubInfo(connection, data.path("description").asText());
                break;
            default:
                if (table != null && table.handle(account, type, data)) {
                    break;
                }
                System.out.println("stand-in: no answer to " + type + " " + data);
                break;
        }
    }

    void opened(StandInConnection connection) {
        openSockets.add(connection);
        if (pendingAppUpdate != null) {
            connection.send(ResponseType.APP_UPDATE, pendingAppUpdate);
            pendingAppUpdate = null;
        }
    }

    void disconnected(StandInConnection connection) {
        openSockets.remove(connection);
        if (connection.account != null && connection.account.connection == connection) {
            connection.account.connection = null;
        }
        for (StandInTable table : tables.values()) {
            table.unwatch(connection);
        }
        for (StandInTournament run : runs.values()) {
            if (run.table != null) {
                run.table.unwatch(connection);
            }
        }
        sendPlayersOnline();
    }

    private void login(StandInConnection connection, JsonNode data) {
        String name = data.hasNonNull("username") ? data.get("username").asText() : data.path("alias").asText();
        String secret = data.hasNonNull("password") ? data.get("password").asText() : data.path("token").asText();
        if (name.isEmpty()) {
            error(connection, ErrorType.LOGIN_USER_NOT_FOUND, "No user name");
            return;
        }
        Account account = accounts.get(name);
        // A client whose socket came back logs in again with its session token.
        boolean resumed = account != null && account == tokens.get(secret);
        if (account == null) {
            // A user name not seen before gets a new account here, with the password or token it
            // sent as that account's password, so a first login with any name succeeds.
            // LOGIN_USER_NOT_FOUND, the error that names an unknown user, is given only for an
            // empty name.
            account = createAccount(name, secret);
        } else if (!resumed && !account.password.equals(secret)) {
            error(connection, ErrorType.LOGIN_WRONG_PASSWORD, "Wrong user name or password");
            return;
        }
        if (millis() < account.selfExcludedUntil) {
            error(connection, ErrorType.LOGIN_SELF_EXCLUSION, "Self-excluded");
            return;
        }
        if (account.token != null) {
            tokens.remove(account.token);
        }
        account.token = UUID.randomUUID().toString();
        tokens.put(account.token, account);
        account.connection = connection;
        connection.account = account;

        // The login answer carries the player's tickets, gifts and refer-a-friend bonuses beside his profile.
        ObjectNode answer = account.profile.deepCopy().put("token", account.token);
        answer.set("tickets", arr(List.of(obj("id", 299, "name", "Stand-in Freeroll ticket", "currencyId", CASH,
                "value", 500L, "emotikenCurrencyId", CHIPS, "emotikenValue", 50L, "quantity", 2L,
                "expirationDate", daysFromNow(TICKET_DAYS)))));
        answer.set("gifts", arr(List.of(obj("id", 1, "currencyId", CASH, "value", 1_000L))));
        answer.set("rafBonuses", arr(List.of(obj("currencyId", CASH, "amount", 2_000L),
                obj("currencyId", CASH, "amount", 500L))));
        connection.send(ResponseType.LOGIN, answer);
        sendBalances(account);
        sendSummaries(connection, TableType.ALL);
        connection.send(ResponseType.MEMBER_PROFILE_PREFERENCES, account.profile.get("preferencesMessageData"));
        for (ObjectNode jackpot : jackpots) {
            connection.send(ResponseType.JACKPOT_INFO, jackpot);
        }
        sendPlayersOnline();
    }

    Iterable<Account> accounts() {
        return accounts.values();
    }

    /** The logged-in connections. */
    List<StandInConnection> online() {
        List<StandInConnection> online = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (account.connection != null) {
                online.add(account.connection);
            }
        }
        return online;
    }

    private void sendPlayersOnline() {
        List<StandInConnection> online = online();
        for (StandInConnection each : online) {
            each.sendEvents(List.of(event(ServerMessageData.STATS_PLAYER_ONLINE, "statsPlayerOnline",
                    obj("playersOnline", online.size()))));
        }
    }

    /** A lobby chat line (table id 0) to everyone logged in; the last 50 are the history. */
    private void lobbyChat(Account account, String message) {
        ObjectNode chat = obj("tableId", 0, "playerId", account.id, "playerName", account.username, "message", message);
        lobbyChat.add(chat);
        if (lobbyChat.size() > 50) {
            lobbyChat.remove(0);
        }
        for (StandInConnection each : online()) {
            each.sendEvents(List.of(event(ServerMessageData.CHAT, "chat", chat)));
        }
    }

    Void verify(String username) {
        Account account = accounts.get(username);
        account.profile.put("status", 2);
        if (account.connection != null) {
            account.connection.send(ResponseType.UPDATE_PROFILE, account.profile);
        }
        return null;
    }

    Void setPopup(String title, String text, int tournamentId) {
        lobbyNotices.put("showPopup", true).put("popupTitle", title).put("popupText", text)
                .put("popupExpiration", millis() + 86_400_000L).put("popupIdTournament", tournamentId);
        return null;
    }

    Void setWelcome(String text) {
        lobbyNotices.put("showWelcomeMessage", true).put("welcome", text);
        return null;
    }

    Void forcePasswordChange(String username) {
        accounts.get(username).profile.put("forceChangePassword", true);
        return null;
    }

    Void sayInLobbyChat(String username, String message) {
        Account account = accounts.get(username);
        lobbyChat(account != null ? account : createAccount(username, "secret"), message);
        return null;
    }

    /** A seat was taken or left: the lobby's counts and the table's players, to everyone logged in. */
    void seatingChanged(StandInTable table) {
        for (StandInConnection each : online()) {
            each.send(ResponseType.RING_SUMMARY, table.summary());
            each.send(ResponseType.LIVE_LOBBY_SELECTED, table.liveLobby());
        }
    }

    Account account(int id) {
        for (Account account : accounts.values()) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    Account createAccount(String name, String password) {
        Account account = new Account();
        account.id = nextAccountId++;
        account.username = name;
        account.password = password;
        account.profile = obj("id", account.id, "username", name, "avatar", "", "status", 0,
                "email", name.toLowerCase(Locale.US) + "@standin.test", "country", "MT",
                "FirstName", name, "Email", name.toLowerCase(Locale.US) + "@standin.test", "DateBirth", "1990-08-15T00:00:00",
                "profileFormElements", List.of(
                        obj("name", "FirstName", "hint", "First name", "regex", "[A-Za-z ]*", "writable", true, "mandatory", true),
                        obj("name", "Email", "hint", "E-mail", "writable", false, "mandatory", true),
                        obj("name", "DateBirth", "hint", "Date of birth (MM/DD/YYYY)", "writable", true, "mandatory", false)),
                "preferencesMessageData", obj("jumpToTable", true, "autoMuck", false, "playerNotes", Map.of(),
                        "playerColors", Map.of()));
        transact(account, "Deposit", "deposits", "Starting balance", CASH, 100_000L);
        transact(account, "GiftSignupBonus", "extra", "Play chips", CHIPS, 10_000L);
        accounts.put(name, account);
        return account;
    }

    private void resetPassword(StandInConnection connection, String email) {
        Account account = accountByEmail(email);
        if (account == null) {
            connection.send(ResponseType.RESET_PASSWORD, obj("code", 1, "message", "Unknown e-mail address"));
            return;
        }
        // Five digits: the code screen has five one-digit fields.
        String code = String.format(Locale.US, "%05d", random.nextInt(100_000));
        securityCodes.put(email, code);
        // Nothing is mailed: the code is only printed on the console and kept in securityCodes,
        // though the answer below says it was sent to the address.
        System.out.println("stand-in: security code for " + email + " is " + code);
        connection.send(ResponseType.RESET_PASSWORD, obj("code", 0, "message", "A security code was sent to " + email));
    }

    String getSecurityCode(String email) {
        return securityCodes.get(email);
    }

    /** POST api/password/reset. */
    ObjectNode resetPasswordWithCode(JsonNode body) {
        String email = body.path("email").asText();
        Account account = accountByEmail(email);
        if (account == null || !body.path("securityCode").asText().equals(securityCodes.get(email))) {
            return obj("code", 1, "message", "Wrong security code");
        }
        securityCodes.remove(email);
        account.password = body.path("newPassword").asText();
        return obj("code", 0, "message", "Password changed");
    }

    private Account accountByEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.profile.path("email").asText().equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private void sendSummaries(StandInConnection connection, TableType type) {
        if (type == TableType.ALL || type == TableType.RING || type == TableType.PLAY_NOW) {
            for (StandInTable table : tables.values()) {
                connection.send(ResponseType.RING_SUMMARY, table.summary());
            }
        }
        for (Map.Entry<Integer, ObjectNode> tournament : tournaments.entrySet()) {
            if (type == TableType.ALL || tournament.getValue().path("type").asInt() == type.getValue()) {
                connection.send(ResponseType.TOURNAMENT_SUMMARY, tournamentSummary(tournament.getKey(), connection.account));
            }
        }
    }

    private static TableType tableTypeOf(JsonNode value) {
        TableType type = value.isNumber() ? TableType.getByValue(value.asInt())
                : value.isTextual() ? TableType.valueOf(value.asText()) : null;
        return type == null ? TableType.ALL : type;
    }

    private ObjectNode tournamentSummary(int id, Account account) {
        return runs.get(id).summary(account);
    }

    long millis() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    /** The table is a ring table or a running tournament's (its id is the tournament's), as handle finds it. */
    private void joinTable(StandInConnection connection, StandInTable table, int tableId) {
        if (table != null) {
            table.join(connection);
        } else {
            error(connection, ErrorType.UNKNOWN, "No table " + tableId);
        }
    }

    private void tournamentRegistration(StandInConnection connection, int tournamentId, boolean register) {
        Account account = connection.account;
        ObjectNode tournament = tournaments.get(tournamentId);
        if (tournament == null || !runs.get(tournamentId).canRegister(account, register)) {
            error(connection, ErrorType.UNKNOWN, "Nothing to do for tournament " + tournamentId);
            return;
        }
        long entryFee = tournament.path("entryFee").asLong();
        long price = entryFee + Math.round(entryFee * tournament.path("houseFeePercentage").asDouble());
        int currency = tournament.path("currency").asInt();
        if (register && account.balances.get(currency) < price) {
            error(connection, ErrorType.TOURNAMENT_REGISTRATION_NOT_ENOUGH_FUNDS, "Not enough funds");
            return;
        }
        String name = tournament.path("name").asText();
        if (register) {
            account.registered.add(tournamentId);
            transact(account, "TournamentEntryFee", "tournaments", name, currency, -price);
        } else {
            account.registered.remove(tournamentId);
            transact(account, "TournamentEntryFeeRefund", "tournaments", name, currency, price);
        }
        sendBalances(account);
        runs.get(tournamentId).registered(account, register);
        runs.get(tournamentId).broadcastSummary();
        if (register && runs.get(tournamentId).playAgainTaken(account)) {
            // The registration took the play-again offer.
            connection.send(ResponseType.PLAY_AGAIN_REGISTRATION, obj("tableId", tournamentId,
                    "tableType", TableType.SPIN_N_GO.getValue(), "registered", true));
        }
    }

    private void blindInformation(StandInConnection connection, int tournamentId) {
        ObjectNode tournament = tournaments.get(tournamentId);
        if (tournament == null) {
            error(connection, ErrorType.UNKNOWN, "No tournament " + tournamentId);
            return;
        }
        List<ObjectNode> blinds = new ArrayList<>();
        for (int level = 1; level <= 10; level++) {
            long blind = tournament.path("blind").asLong() << (level - 1);
            blinds.add(obj("level", level, "blind", blind, "ante", level > 3 ? blind / 10 : 0));
        }
        connection.send(ResponseType.BLIND_INFORMATION, obj("idTournament", tournamentId, "blinds", blinds,
                "breakEarnSyncInSeconds", 0, "breakDurationInMinutes", 5, "addonBreakDurationInMinutes", 0));
    }

    private void setPreference(StandInConnection connection, RequestType type, JsonNode data) {
        ObjectNode preferences = (ObjectNode) connection.account.profile.get("preferencesMessageData");
        if (type == RequestType.SET_AUTO_MUCK || type == RequestType.SET_JUMP_TO_TABLE) {
            String name = type == RequestType.SET_AUTO_MUCK ? "autoMuck" : "jumpToTable";
            preferences.put(name, data.path(name).asBoolean());
        } else {
            String map = type == RequestType.SET_PLAYER_NOTE ? "playerNotes" : "playerColors";
            String value = type == RequestType.SET_PLAYER_NOTE ? data.path("note").asText() : data.path("color").asText();
            ((ObjectNode) preferences.get(map)).put(data.path("playerId").asText(), value);
        }
        connection.send(ResponseType.MEMBER_PROFILE_PREFERENCES, preferences);
    }

    private void handReplay(StandInConnection connection, long handId) {
        HandRecord hand = hands.get(handId);
        if (hand == null) {
            error(connection, ErrorType.HAND_DOES_NOT_EXIST, "No hand " + handId);
        } else if (!hand.playerIds.contains(connection.account.id)) {
            error(connection, ErrorType.HAND_WAS_NOT_PLAYED_BY_USER, "Hand " + handId + " was not yours");
        } else {
            // The hand plays on a table of its own, which opens showing the hand's start as a replay; the
            // client marks each replayed step itself.
            int replayTableId = ++lastReplayTableId;
            List<ObjectNode> events = new ArrayList<>();
            for (ObjectNode event : hand.events) {
                events.add(readdress(event.deepCopy(), replayTableId));
            }
            connection.send(ResponseType.TABLE_OPEN, obj("tableId", replayTableId, "tableType", TableType.RING.getValue(),
                    "sitting", false, "ringSummaries", hand.summary.deepCopy().put("id", replayTableId)));
            connection.sendEvents(List.of(events.get(0).deepCopy().put("handReplay", true)));
            connection.send(ResponseType.HAND_REPLAY_DATA, obj("data", obj("events", arr(events), "nextEventIndex", 0)));
        }
    }

    /** A recorded event addressed to the replay table: the table id of its object names that table. */
    private static ObjectNode readdress(ObjectNode event, int tableId) {
        for (JsonNode payload : event) {
            for (String field : List.of("idTable", "tableId")) {
                if (payload.has(field)) {
                    ((ObjectNode) payload).put(field, tableId);
                }
            }
        }
        if (event.has("tableInformation")) {
            ((ObjectNode) event.get("tableInformation")).put("id", tableId);
        }
        return event;
    }

    private void updateProfile(StandInConnection connection, JsonNode data) {
        ObjectNode profile = connection.account.profile;
        for (Iterator<Map.Entry<String, JsonNode>> fields = data.fields(); fields.hasNext(); ) {
            Map.Entry<String, JsonNode> field = fields.next();
            if (!List.of("id", "username", "status", "token", "club", "forceChangePassword").contains(field.getKey())) {
                profile.set(field.getKey(), field.getValue());
            }
        }
        connection.send(ResponseType.UPDATE_PROFILE, profile);
    }

    /** The answer is an ERROR of type CHANGE_PASSWORD_SUCCESS or CHANGE_PASSWORD_FAIL. */
    private void changePassword(StandInConnection connection, String oldPassword, String newPassword) {
        Account account = connection.account;
        if (!account.password.equals(oldPassword) || newPassword.isEmpty()) {
            error(connection, ErrorType.CHANGE_PASSWORD_FAIL, "Password not changed");
            return;
        }
        account.password = newPassword;
        if (account.profile.path("forceChangePassword").asBoolean()) {
            account.profile.put("forceChangePassword", false);
            connection.send(ResponseType.UPDATE_PROFILE, account.profile);
        }
        error(connection, ErrorType.CHANGE_PASSWORD_SUCCESS, "Password changed");
    }

    /** Period 1 excludes for a week, the longer option (2) for half a year. */
    private void selfExclude(StandInConnection connection, String password, int period) {
        Account account = connection.account;
        if (!account.password.equals(password)) {
            error(connection, ErrorType.PASSWORD_MISMATCH, "Wrong password");
            return;
        }
        account.selfExcludedUntil = millis() + (period == 1 ? 7L : 182L) * 86_400_000L;
        for (StandInTable table : tables.values()) {
            table.leave(account);
        }
        connection.send(ResponseType.SELF_EXCLUDE, obj());
    }

    // Shared by the tables

    StandInTable table(int id) {
        return tables.get(id);
    }

    /** The account's run-it-twice choice at a table: the table's own, else the one for every table, else Ask. */
    String run2Times(Account account, int tableId) {
        String own = account.run2Times.getOrDefault(tableId, "NOT_SET");
        String every = account.run2Times.getOrDefault(0, "NOT_SET");
        return !own.equals("NOT_SET") ? own : !every.equals("NOT_SET") ? every : "ASK";
    }

    /** The jackpot a table plays for, or null. */
    ObjectNode jackpot(int tableId) {
        for (ObjectNode jackpot : jackpots) {
            for (JsonNode table : jackpot.path("tableIds")) {
                if (table.asInt() == tableId) {
                    return jackpot;
                }
            }
        }
        return null;
    }

    /** What a payout took leaves the jackpot, and everyone logged in is told. */
    void jackpotPaid(ObjectNode jackpot, long paid) {
        jackpot.put("value", jackpot.path("value").asLong() - paid);
        for (StandInConnection each : online()) {
            each.send(ResponseType.JACKPOT_INFO, jackpot);
        }
    }

    long nextHandId() {
        return ++nextHandId;
    }

    void recordHand(long handId, List<ObjectNode> events, Set<Integer> playerIds, ObjectNode summary) {
        hands.put(handId, new HandRecord(events, playerIds, summary));
    }

    static String now() {
        synchronized (DATE) {
            return DATE.format(new Date());
        }
    }

    /** The date that many days from now, in the server's form. */
    static String daysFromNow(int days) {
        synchronized (DATE) {
            return DATE.format(new Date(System.currentTimeMillis() + days * 86_400_000L));
        }
    }

    long newRecordId() {
        return nextRecordId++;
    }

    /** Adds amount (negative to take) to a balance and writes the Transaction. */
    void transact(Account account, String type, String category, String description, int currency, long amount) {
        long balance = account.balances.getOrDefault(currency, 0L) + amount;
        account.balances.put(currency, balance);
        account.transactions.add(0, new Object[]{category, obj("id", newRecordId(), "transactionType", type,
                "date", now(), "description", description, "amount", amount, "balance", balance, "currency", currency)});
    }

    /** A cash balance per currency, and the rakeback points earned in cash (a point a hand played). */
    void sendBalances(Account account) {
        if (account.connection != null) {
            for (Map.Entry<Integer, Long> balance : account.balances.entrySet()) {
                account.connection.send(ResponseType.PLAYER_BALANCE,
                        obj("type", BALANCE_TYPE_CASH, "currency", balance.getKey(), "value", balance.getValue()));
            }
            account.connection.send(ResponseType.PLAYER_BALANCE,
                    obj("type", BALANCE_TYPE_POINTS, "currency", CASH, "value", account.points));
        }
    }

    static void error(StandInConnection connection, ErrorType type, String text) {
        connection.send(ResponseType.ERROR, obj("type", type.getValue(), "errorText", text));
    }

    static ObjectNode event(int msgType, String field, ObjectNode data) {
        return as(ServerMessageData.class, obj("msgType", msgType, field, data));
    }

    // HTTP answers (StandInGameServer routes the paths here)

    Account accountForAuthorization(String header) {
        return header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7)) : null;
    }

    ObjectNode currency(int id) {
        return id == CASH
                ? obj("id", CASH, "name", "Dollar", "code", "USD", "symbol", "$", "multiplier", 100, "decimals", 2)
                : obj("id", CHIPS, "name", "Play chips", "code", "CHP", "symbol", "", "multiplier", 1, "decimals", 0);
    }

    ObjectNode settings(String serverHttp) {
        return obj("currencies", List.of(currency(CASH), currency(CHIPS)), "tileLobbyEnabled", tileLobbyEnabled,
                "webSignUpUrl", serverHttp + "signup",
                // Two promo banners on the home page (a tournament, the ring tables), the jackpot banner beside them,
                // one on the poker page. Carousels get two items or more: one alone makes the client's carousel
                // scroll to where it is, with an endless duration.
                "banners", List.of(obj("id", 1, "image", serverHttp + "banners/promo.png", "placement", "top", "action", 7,
                                "tournamentId", 201),
                        obj("id", 4, "image", serverHttp + "banners/rings-top.png", "placement", "top", "action", 2),
                        obj("id", 2, "image", serverHttp + "banners/jackpot.png", "placement", "right", "action", 0),
                        obj("id", 3, "image", serverHttp + "banners/rings.png", "placement", "lobby", "action", 2)), "haveRing", true, "haveSitNGo", true, "haveSpinNGo", true,
                "haveTournament", true, "haveTournamentInfoTab", true, "haveTournamentStructureTab", true,
                "havePlayersAndPrizesTab", true, "haveTournamentTablesTab", true, "casinoEnabled", true,
                "showCurrencyIcon", true, "showLobbyTabTitlePortrait", true, "enableTablesCount", true, "enableRingCount", true,
                "enableTournamentCount", true, "enableOnlinePlayersCount", true, "rakebackEnabled", true,
                "useTrueRakeback", true, "selfExclusion", true, "showAbout", true, "showChangePassword", true,
                "showContactUs", true, "demoTable", true, "localAvatarUpload", true, "showChangeSkin", true,
                "showCustomizeButtons", true,
                // The shop sells play chips (the virtual currency) for dollars; nothing is ever paid here.
                "shopDialogEnabled", true, "showCashier", true, "virtualCurrencyId", CHIPS,
                "shopConfig", obj("showBuyVirtualCurrency", true, "showBuyTickets", true, "showBuyRingChips", false,
                        "showBuyEmoticons", false, "showBuyChatBubbles", false, "emotikenCurrencyType", "COINS"),
                "emotikenPackages", List.of(obj("id", 1, "currencyId", CASH, "amount", 1_000L, "price", 500L),
                        obj("id", 2, "currencyId", CASH, "amount", 5_000L, "price", 2_000L)),
                "depositGateways", List.of(obj("id", 1, "name", "Stand-in card")),
                "withdrawGateways", List.of(obj("id", 2, "name", "Stand-in bank transfer")),
                "rafEnabledList", List.of(obj("currencyId", CASH, "enabled", true)),
                "contacts", List.of(obj("contactId", 1, "contactName", "E-mail", "contactUrl", "mailto:support@standin.test",
                                "contactImage", serverHttp + "contacts/1.png"),
                        obj("contactId", 2, "contactName", "Phone", "contactUrl", "tel:+35620000000",
                                "contactImage", serverHttp + "contacts/2.png")), "cardSortingEnabled", true, "defaultLanguage", "en", "showLauncherLogo", true,
                "versionLogs", List.of(obj("logVersionName", "2.5.2.232", "changes",
                        List.of(obj("langId", "en", "value", "Stand-in release notes")))),
                "playerPasswordRegex", ".{5,}", "playerPasswordRequirementsDescription", "At least 5 characters",
                "observerChatEnabled", true, "sitoutPlayerChatEnabled", true, "showTableInfo", true,
                "showPlayerTableSessionStats", true,
                "timeToPlayFast", 10, "timeToPlayNormal", 20, "timeToPlayHyper", 5,
                "currencyStakeInfo", List.of(obj("currencyId", CASH, "low", 10, "medium", 100, "high", 1000,
                        "lowTournament", 100, "medTournament", 1000, "highTournament", 10_000)),
                "tableFilters", List.of(tableFilters(CASH), tableFilters(CHIPS)), "emoticons", EMOTICONS,
                "lobbyChatEnabled", true, "chatConfig", obj("globalChatEnabled", true, "chatEnabled", true, "quickChatEnabled", true,
                        "emoticonsEnabled", true),
                // What's new, behind the lobby's info icon.
                "featureBannerList", List.of(obj("id", "standin-news-1", "location", "NEW_FEATURE_DESCRIPTION_POPUP",
                        "title", List.of(obj("langId", "en", "value", "New at the stand-in")),
                        "message", List.of(obj("langId", "en", "value", "Mixed tables deal Hold'em and Omaha.")))))
                .setAll(lobbyNotices);
    }

    /** An uploaded avatar picture by its file name, or null. */
    byte[] avatar(String fileName) {
        return avatars.get(fileName);
    }

    /** The game filters of a currency's lobby: the variants its tables and tournaments deal. */
    private ObjectNode tableFilters(int currency) {
        ObjectNode games = obj("holdemVariants", List.of(obj("variant", 1)), "omahaVariants", List.of(obj("variant", 10)),
                "otherGameFilter", List.of(obj("variant", StandInTable.FIVE_CARD_DRAW)));
        return obj("currencyId", currency, "ringFilters", games, "sitNGoFilters", games, "spinNGoFilters", games,
                "tournamentFilters", games);
    }

    ObjectNode countries() {
        return obj("countries", List.of(
                obj("name", "Malta", "code", "MT"),
                obj("name", "Canada", "code", "CA", "stateList", List.of(obj("name", "Ontario", "code", "ON"),
                        obj("name", "Quebec", "code", "QC"))),
                obj("name", "Germany", "code", "DE")));
    }

    ObjectNode casinoCategories(int categoryId, int limit) {
        List<ObjectNode> categories = new ArrayList<>();
        List<ObjectNode> withGames = new ArrayList<>();
        String[][] names = {{"Slots", "Fruit Stand-in", "Lucky Stand-in"}, {"Table games", "Stand-in Roulette", "Stand-in Blackjack"}};
        for (int i = 0; i < names.length; i++) {
            int id = i + 1;
            categories.add(obj("id", id, "name", names[i][0], "integrator", "standin",
                    "imageUrl", serverHttp + "casino/categories/" + id + ".png"));
            if (categoryId > 0 && categoryId != id) {
                continue;
            }
            List<ObjectNode> games = new ArrayList<>();
            for (int g = 1; g < names[i].length && (limit <= 0 || games.size() < limit); g++) {
                games.add(obj("name", names[i][g], "gameCode", "standin-" + id + "-" + g,
                        "urlThumb", serverHttp + "casino/standin-" + id + "-" + g + ".png"));
            }
            withGames.add(obj("categoryId", id, "categoryName", names[i][0], "integrator", "standin",
                    "showInMainMenu", true, "gamesCount", names[i].length - 1, "casinoGameList", games));
        }
        return obj("topMenuCategories", categories, "homeCategories", categories, "categoriesAndGames", withGames);
    }

    /** The server's address, once it listens: each tournament's logo is a picture there, so are the tables' pictures. */
    void setServerHttp(String serverHttp) {
        this.serverHttp = serverHttp;
        for (ObjectNode tournament : tournaments.values()) {
            tournament.put("logoIconUrl", serverHttp + "tournaments/" + tournament.path("id").asInt() + ".png");
        }
    }

    ObjectNode casinoLaunchUrl(String serverHttp, Account account, String gameCode) {
        return obj("url", serverHttp + "casino/" + gameCode, "pokerAppToken", account.token, "landscapeMode", false);
    }

    /** The last hands of any session, or a page of a session's; newest first. */
    ObjectNode handSessions(Account account, Integer last, Integer sessionId, Integer offset, Integer limit) {
        List<ObjectNode> selected = new ArrayList<>();
        for (ObjectNode hand : account.handSessions) {
            if (sessionId == null || hand.path("sessionId").asInt() == sessionId) {
                selected.add(0, hand);
            }
        }
        int total = selected.size();
        int from = last != null ? 0 : Math.min(total, offset == null ? 0 : offset);
        int to = last != null ? Math.min(total, last) : limit == null ? total : Math.min(total, from + limit);
        // The last hands are all there is to show: their total is their number.
        return obj("handSessions", selected.subList(from, to), "totalHandSessions", last != null ? to : total);
    }

    /** The sessions of a type: the last amount of them, or those started from the day from to the day to (yyyy-MM-dd). */
    ObjectNode tableSessions(Account account, int type, Integer amount, String from, String to) {
        List<ObjectNode> selected = new ArrayList<>();
        for (ObjectNode session : account.tableSessions) {
            String day = session.path("startedAt").asText().substring(0, 10);
            if (session.path("sessionType").asInt() == type && (from == null || day.compareTo(from) >= 0)
                    && (to == null || day.compareTo(to) <= 0)) {
                selected.add(session);
            }
        }
        return obj("tableSessions", amount == null ? selected : selected.subList(Math.max(0, selected.size() - amount), selected.size()));
    }

    ObjectNode transactions(Account account, String category, int currencyId, int limit, int offset) {
        List<ObjectNode> selected = new ArrayList<>();
        for (Object[] transaction : account.transactions) {
            ObjectNode node = (ObjectNode) transaction[1];
            if (("balance".equals(category) || transaction[0].equals(category))
                    && (currencyId <= 0 || node.path("currency").asInt() == currencyId)) {
                selected.add(node);
            }
        }
        int from = Math.min(selected.size(), offset);
        return obj("transactions", selected.subList(from, limit <= 0 ? selected.size() : Math.min(selected.size(), from + limit)));
    }

    ObjectNode trbThemes() {
        return obj("themes", List.of(obj("id", 1, "name", "Stand-in rakeback", "maxRakebackPercentage", 30.0,
                "payoutScheduleList", List.of(obj("vpipMin", 0, "vpipMax", 20, "multiplier", 0.5),
                        obj("vpipMin", 20, "vpipMax", 100, "multiplier", 1.0)))));
    }

    /**
     * The account's true rakeback in a theme (null for no such theme), from its cash hands: the rake it paid, its VPIP
     * and the theme's multiplier for that VPIP; the rakeback so far is the period's gift, from its first cash hand on.
     */
    ObjectNode trbThemeSummary(Account account, int themeId) {
        JsonNode theme = null;
        for (JsonNode each : trbThemes().path("themes")) {
            theme = each.path("id").asInt() == themeId ? each : theme;
        }
        if (theme == null) {
            return null;
        }
        long rakePaid = 0;
        int voluntary = 0;
        for (long[] hand : account.cashHands) {
            rakePaid += hand[0];
            voluntary += (int) hand[1];
        }
        int vpip = account.cashHands.isEmpty() ? 0 : 100 * voluntary / account.cashHands.size();
        double multiplier = 0;
        for (JsonNode tier : theme.path("payoutScheduleList")) {
            if (vpip >= tier.path("vpipMin").asInt() && vpip <= tier.path("vpipMax").asInt()) {
                multiplier = tier.path("multiplier").asDouble();
            }
        }
        long expected = Math.round(rakePaid * Math.min(vpip * multiplier, theme.path("maxRakebackPercentage").asDouble()) / 100);
        String since = null;
        for (ObjectNode hand : account.handSessions) {
            since = since == null && hand.path("currency").asInt() == CASH ? hand.path("startedAt").asText() : since;
        }
        List<ObjectNode> history = new ArrayList<>(account.rakebackGifts);
        long pending = expected;
        for (ObjectNode gift : account.rakebackGifts) {
            pending -= gift.path("rakebackAmount").asLong();
            since = gift.path("dateTimeTo").asText();
        }
        if (pending > 0) {
            history.add(obj("giftId", history.size() + 1, "dateTimeFrom", since, "dateTimeTo", now(), "rakebackAmount", pending,
                    "paid", false, "currencyData", currency(CASH)));
        }
        return obj("vpipPercentage", vpip, "multiplier", multiplier, "currencyData", currency(CASH), "rakePaid", rakePaid,
                "expectedRakeback", expected, "rakebackHistoryList", history);
    }

    /** The gift not yet collected, for its amount, goes to the cash balance and stays in the history as paid. */
    private void unlockGift(Account account, int giftId, long amount) {
        JsonNode pending = null;
        for (JsonNode gift : trbThemeSummary(account, 1).path("rakebackHistoryList")) {
            pending = gift.path("paid").asBoolean() ? pending : gift;
        }
        if (pending == null || pending.path("giftId").asInt() != giftId || pending.path("rakebackAmount").asLong() != amount) {
            error(account.connection, ErrorType.GIFT_UNLOCK_ERROR, "No such gift to collect");
            return;
        }
        account.rakebackGifts.add(((ObjectNode) pending.deepCopy()).put("paid", true));
        transact(account, "GiftRakeBackBonus", "extra", "True rakeback", CASH, amount);
        sendBalances(account);
    }

    /** A club of that name takes the member in (his profile holds it); another name finds none. */
    private void joinClub(StandInConnection connection, String name) {
        ObjectNode club = clubs.get(name);
        if (club != null) {
            connection.account.profile.set("club", club);
        }
        connection.send(ResponseType.JOIN_CLUB, club == null ? obj("name", name, "joined", false)
                : obj("name", name, "description", club.path("description").asText(), "joined", true));
    }

    /** The member's club keeps the description for all its members; the profile with it comes back. */
    private void editClubInfo(StandInConnection connection, String description) {
        JsonNode club = connection.account.profile.get("club");
        if (club instanceof ObjectNode) {
            ((ObjectNode) club).put("description", description);
            connection.send(ResponseType.UPDATE_PROFILE, connection.account.profile);
        }
    }

    /**
     * A settings request that names an older app version than the stand-in's: APP_UPDATE to the sockets not logged in
     * yet (the settings come before the login), or to the next one that opens.
     */
    void announceUpdate(String clientVersion) {
        if (clientVersion == null || compareVersions(clientVersion, appVersion) >= 0) {
            return;
        }
        ObjectNode update = obj("version", appVersion, "url", serverHttp + "app/poker-" + appVersion + ".apk",
                "mandatory", appUpdateMandatory);
        pendingAppUpdate = update;
        for (StandInConnection connection : openSockets) {
            if (connection.account == null) {
                connection.send(ResponseType.APP_UPDATE, update);
                pendingAppUpdate = null;
            }
        }
    }

    /** Compares dotted version numbers part by part. */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\."), right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int difference = Integer.compare(i < left.length ? Integer.parseInt(left[i]) : 0, i < right.length ? Integer.parseInt(right[i]) : 0);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    /** The app file the stand-in serves: a placeholder under the APK's name, not an app. */
    static byte[] appFile(String name) {
        return ("Stand-in placeholder of " + name).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
