// A plain stand-in for the game server, not a rebuilt server (docs/protocol.md is what it speaks).
package com.melsaro.mobilepoker.standin;

import static com.melsaro.mobilepoker.standin.StandInJson.obj;
import static com.melsaro.mobilepoker.standin.StandInWorld.event;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.PlayerStatus;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * A plain stand-in for the game server, not a rebuilt server: one ring table. Two seats are played by the stand-in
 * (they check, or call any bet); a logged-in client joins with JOIN_TABLE (seated in CASHIER status with no chips:
 * PLAYER_TAKE_SEAT), buys chips with BUY_CHIPS (then READY) and plays BIDs. A mixed table (MIX) deals its games in turn. A hand has blinds, four betting rounds, one pot (no side
 * pots) and a showdown by StandInCards' score. PlayerBidData.amount is the chips the action adds; a BID amount, like a
 * turn's minimumBet, minimumRaise and maximumRaise, is the bet the player reaches in the round. A free seat goes to the
 * first one on the wait list.
 */
final class StandInTable {

    /** The variant of a mixed table; it deals MIX_GAMES in turn, MIX_ROTATE_EVERY hands each. */
    static final int MIX = 100;
    /** Five card draw: five cards each, a betting round, one draw (REPLACE_CARDS), a betting round. */
    static final int FIVE_CARD_DRAW = 26;
    /** Omaha: four cards each, a hand of exactly two of them and three of the board. */
    private static final int OMAHA = 10;
    private static final int[] MIX_GAMES = {1, OMAHA};
    private static final int MIX_ROTATE_EVERY = 2;
    private static final int REPLAY_VIEWER = -1;
    /** Seconds a client's seat left with no chips waits for him to buy again (ASK_PLAYER_REBUY) before it stands up. */
    private static final int REBUY_SECONDS = 30;
    /** Milliseconds a client has to say whether to run it twice (ASK_QUESTION). */
    private static final int QUESTION_MILLIS = 15_000;
    /** BountySpellVariant ROB_A_PLAYER, and the SpellStatus values. */
    private static final int ROB_A_PLAYER = 6;
    private static final int SPELL_ACTIVATED = 1;
    private static final int SPELL_USED = 2;
    /** The bot check's pictures (served under pictures/) and the seconds it leaves for an answer. */
    private static final List<String> BOT_PICTURES = List.of("red", "green", "blue", "yellow");
    private static final int BOT_SECONDS = 60;

    private final StandInWorld world;
    private final int id;
    private final String name;
    private final int variant;
    private final int limit;
    private final int currency;
    private long smallBlind;
    /** The tournament this table plays for (StandInTournament); null at a ring table. */
    StandInTournament tournament;
    private final Seat[] seats;
    private final Set<StandInConnection> watchers = new LinkedHashSet<>();
    /** The accounts offered a rabbit hunt for the hand that ended last. */
    private final Set<Integer> rabbitHuntOffers = new HashSet<>();
    private final List<StandInWorld.Account> waiting = new ArrayList<>();
    private int handsDealt;
    /** The table offers running the board twice (TableSummariesData.enabledR2T). */
    boolean runItTwice;
    /** All-in or fold (TableSummariesData.enabledAoF): a client who keeps it on can raise all-in only. */
    boolean allInOrFold;
    /**
     * The stand-in's players play on among themselves while a client is seated: one who buys in during a hand waits
     * for the next, where he posts a big blind if he asked to.
     */
    boolean playsOn;
    /** The 7-2 side game: a hand won holding a seven and a deuce is paid a big blind by every other player dealt in. */
    boolean seventyTwo;
    /** A client's seat holds a rob-a-player spell (PlayerData.playerSpells) to cast. */
    boolean spells;
    /** The stand-in checks its clients for bots: a picture question after their first hand here. */
    boolean botCheck;
    /** Running it twice was asked this hand (at its all-in); the questions still unanswered (answerId → seat). */
    private boolean twiceAsked;
    private final Map<Integer, Seat> questions = new HashMap<>();
    /** The board as the all-in left it, while a second board is still to run, and the half pot that board plays for. */
    private List<CardData> twiceFrom;
    private long secondPot;
    /** A spell cast here, waiting for the next hand to take effect (kind → caster). */
    private final Map<Integer, Seat> castSpells = new LinkedHashMap<>();
    private int turns;

    private boolean handRunning;
    private boolean nextHandScheduled;
    private long handId;
    /** -1 until a hand has ended here: no previous hand to replay. */
    private long previousHandId = -1;
    private int dealer = -1;
    private int current;
    private Seat awaiting;
    private GameStatus stage = GameStatus.WAITING_PLAYERS;
    private List<CardData> deck = new ArrayList<>();
    private final List<CardData> board = new ArrayList<>();
    private long pot;
    private long highest;
    private long lastRaise;
    private List<ObjectNode> handEvents = new ArrayList<>();
    /** The decks the next hands deal from the top of (the rest shuffled), in turn; set by a test. */
    private final List<List<CardData>> stackedDecks = new ArrayList<>();
    private boolean standInsHeld;
    /** The stand-in seat waiting while held. */
    private Seat held;

    private static final class Seat {
        final int id;
        final String name;
        final StandInWorld.Account account;
        ObjectNode session;
        long money;
        int status = PlayerStatus.READY.getValue();
        long bet;
        long moneyAtStart;
        boolean inHand;
        boolean folded;
        /** The seat showed its cards at this hand's showdown: they stay shown on it until the next hand. */
        boolean revealed;
        boolean allIn;
        boolean acted;
        /** The player chose to straddle; postedStraddle: he posts one this hand. */
        boolean straddle;
        boolean postedStraddle;
        /** The seat put chips in of its own will before the flop this hand (VPIP); its share of the hand's rake. */
        boolean vpip;
        long rake;
        /** The client asked to post a big blind on the next hand it is dealt (PAY_BB_ON_NEXT_HAND). */
        boolean payBigBlind;
        /** The client keeps all-in or fold on (AOF_STATUS_CHANGE), as the app does unless told. */
        boolean allInOrFold = true;
        /** The rob-a-player spell's status (PlayerBountySpells.SpellStatus value). */
        int spell;
        /** The bot check: the question waiting for an answer (null: none) and its right answer; passed once answered right. */
        Integer botQuestion;
        String botAnswer;
        boolean botChecked;
        /** The hand after which the seat was last offered a rebuy. */
        long rebuyOffer;
        long won;
        int handsPlayed;
        long totalBet;
        long totalWon;
        List<CardData> cards = new ArrayList<>();
        /** The cards the seat replaced in this hand's draw. */
        List<CardData> replaced = new ArrayList<>();

        Seat(int id, String name, StandInWorld.Account account) {
            this.id = id;
            this.name = name;
            this.account = account;
        }

        boolean canAct() {
            return inHand && !folded && !allIn;
        }
    }

    StandInTable(StandInWorld world, int id, String name, int variant, int limit, int currency, long smallBlind, int maxPlayers) {
        this.world = world;
        this.id = id;
        this.name = name;
        this.variant = variant;
        this.limit = limit;
        this.currency = currency;
        this.smallBlind = smallBlind;
        this.seats = new Seat[maxPlayers];
        seats[0] = new Seat(id * 10 + 900_001, "Stand-in Ann", null);
        seats[1] = new Seat(id * 10 + 900_002, "Stand-in Bob", null);
        seats[0].money = seats[1].money = 200 * smallBlind;
    }

    /** Stand-in players in the free seats. */
    void fill() {
        for (Seat seat : seats) {
            if (seat == null) {
                standIn();
            }
        }
        world.seatingChanged(this);
    }

    /** A stand-in player in the first free seat. */
    StandInTable standIn() {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == null) {
                seats[i] = new Seat(id * 10 + 900_001 + i, "Stand-in " + (char) ('A' + i), null);
                seats[i].money = 200 * smallBlind;
                break;
            }
        }
        return this;
    }


    ObjectNode summary() {
        int players = 0;
        for (Seat seat : seats) {
            players += seat == null ? 0 : 1;
        }
        return obj("id", id, "name", name, "type", TableType.RING.getValue(), "variant", variant, "limit", limit,
                "speed", 1, "blind", smallBlind, "currency", currency, "playerCount", players, "maxPlayers", seats.length,
                "description", name, "maxSeatsPerTable", seats.length, "takeSeatMin", 40, "takeSeatDefault", 100,
                "takeSeatMax", 200, "waitingListName", waitingNames(), "enabledR2T", runItTwice, "enabledAoF", allInOrFold,
                "seventyTwoSideGameSettings", obj("seventyTwoSideGameEnabled", seventyTwo, "bigBlindMultiplier", 1.0));
    }

    /** LIVE_LOBBY_SELECTED: who sits here. */
    ObjectNode liveLobby() {
        List<ObjectNode> players = new ArrayList<>();
        for (Seat seat : seats) {
            if (seat != null) {
                players.add(playerData(seat, 0));
            }
        }
        return obj("idTable", id, "players", players);
    }

    /** MIX_TABLE_DETAILS: the games the table deals (its own one unless mixed). */
    ObjectNode mixTableDetails() {
        List<ObjectNode> games = new ArrayList<>();
        for (int game : variant == MIX ? MIX_GAMES : new int[]{variant}) {
            games.add(obj("variant", game, "limit", limit, "blind", smallBlind, "ante", 0, "bringIn", 0,
                    "doubleBoard", false));
        }
        return obj("rotateEvery", variant == MIX ? MIX_ROTATE_EVERY : 0, "tables", games);
    }

    /** The requests about a seat at this table; false for one it does not answer. */
    boolean handle(StandInWorld.Account account, RequestType type, JsonNode data) {
        if (tournament != null && tournament.handle(this, account, type, data)) {
            return true;
        }
        Seat seat = seatOf(account);
        switch (type) {
            case LEAVE_TABLE:
                leave(account);
                return true;
            case BUY_CHIPS:
                buyChips(account, data.path("amount").asLong());
                return true;
            case CHANGE_PLAYER_STATUS:
                changeStatus(account, data.path("status").asInt());
                return true;
            case BID:
                bid(account, data.path("handNumber").asLong(), data.path("amount").asLong(), data.path("fold").asBoolean());
                return true;
            case AOF_STATUS_CHANGE:
                if (seat != null) {
                    seat.allInOrFold = data.path("enabled").asBoolean();
                }
                broadcast(event(ServerMessageData.ALL_IN_OR_FOLD, "allInOrFold",
                        obj("idTable", id, "idPlayer", account.id, "enabled", data.path("enabled").asBoolean())));
                return true;
            case MUTE_PLAYER_EMOTICONS:
            case UNMUTE_PLAYER_EMOTICONS:
                // Only the one who asked stops (or again starts) seeing that player's emoticons.
                account.connection.sendEvents(List.of(event(type == RequestType.MUTE_PLAYER_EMOTICONS
                                ? ServerMessageData.PLAYER_EMOTICONS_MUTED : ServerMessageData.PLAYER_EMOTICONS_UNMUTED,
                        "playerEmoticonsMute", obj("idTable", id, "idPlayer", data.path("playerId").asInt()))));
                return true;
            case SET_STRADDLE:
                if (seat != null) {
                    seat.straddle = data.path("straddle").asBoolean();
                    broadcast(event(ServerMessageData.PLAYER_STATUS, "playerStatus", playerStatus(seat)));
                }
                return true;
            case RABBIT_HUNTING:
                rabbitHunt(account, data.path("handNumber").asLong());
                return true;
            case PAY_BB_ON_NEXT_HAND:
                if (seat != null) {
                    seat.payBigBlind = true;
                }
                return true;
            case SPELL_ACTIVATION:
                castSpell(seat, data.path("spellVariant").asInt());
                return true;
            case ANTI_BOT_ANSWER:
                if (seat != null && seat.botQuestion != null && seat.botQuestion == data.path("questionId").asInt()) {
                    seat.botQuestion = null;
                    seat.botChecked = seat.botAnswer.equals(data.path("answer").asText());
                }
                return true;
            case REPLACE_CARDS:
                if (seat != null && seat == awaiting && stage.isCardReplacing() && data.path("handId").asLong() == handId) {
                    awaiting = null;
                    replaceCards(seat, data.path("cards").asText());
                    proceed();
                }
                return true;
            case SHOW_CARDS:
                if (seat != null && !seat.cards.isEmpty()) {
                    boolean show = data.path("show").asBoolean();
                    broadcast(event(ServerMessageData.CARDS_SHOWN, "cardsShown", obj("idTable", id, "idPlayer", seat.id,
                            "hiddenCards", show ? List.of() : seat.cards, "shownCards", show ? seat.cards : List.of())));
                }
                return true;
            case TABLE_SET_WAITING:
                waiting.remove(account);
                if (data.path("waiting").asBoolean()) {
                    waiting.add(account);
                }
                world.seatingChanged(this);
                return true;
            case GET_PLAYER_TABLE_STATS:
                // The players who played a hand here (the client shows each one's gain per hand)
                for (Seat each : seats) {
                    if (each != null && each.handsPlayed > 0) {
                        account.connection.send(ResponseType.PLAYER_STATISTIC, obj("playerId", each.id, "playerName",
                                each.name, "nbHandsPlayed", each.handsPlayed, "totalWon", each.totalWon, "totalBet", each.totalBet));
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private List<String> waitingNames() {
        List<String> names = new ArrayList<>();
        for (StandInWorld.Account account : waiting) {
            names.add(account.username);
        }
        return names;
    }

    private int gameVariant() {
        return variant == MIX ? MIX_GAMES[(handsDealt / MIX_ROTATE_EVERY) % MIX_GAMES.length] : variant;
    }

    private ObjectNode mixTableVariant() {
        return event(ServerMessageData.MIX_TABLE_VARIANT, "mixTableVariant", obj("idTable", id, "variant", gameVariant(),
                "mixVariantTableData", obj("rotateIndex", (handsDealt / MIX_ROTATE_EVERY) % MIX_GAMES.length,
                        "handNumber", handsDealt % MIX_ROTATE_EVERY + 1, "rotateEvery", MIX_ROTATE_EVERY, "doubleBoard", false)));
    }

    boolean isSeated(StandInWorld.Account account) {
        return seatOf(account) != null;
    }

    // Requests

    void join(StandInConnection connection) {
        StandInWorld.Account account = connection.account;
        watchers.add(connection);
        Seat seat = seatOf(account);
        boolean seated = false;
        for (int i = 0; seat == null && tournament == null && i < seats.length; i++) {
            if (seats[i] == null) {
                seat = takeSeat(account, i);
                seated = true;
            }
        }
        connection.send(ResponseType.TABLE_OPEN, tournament != null ? tournament.tableOpen(account, seat != null)
                : obj("tableId", id, "tableType", TableType.RING.getValue(), "sitting", seat != null, "ringSummaries",
                        // The table's own run-it-twice choice of the account
                        summary().put("tableRun2TimesState", account.run2Times.getOrDefault(id, "NOT_SET"))));
        if (variant == MIX) {
            connection.sendEvents(List.of(mixTableVariant()));
        }
        sendTableInformation();
        if (seated) {
            waiting.remove(account);
            broadcast(event(ServerMessageData.PLAYER_TAKE_SEAT, "playerTakeSeat",
                    obj("idTable", id, "player", playerData(seat, 0))));
            world.seatingChanged(this);
        }
        if (seat != null) {
            broadcast(event(ServerMessageData.PLAYER_STATUS, "playerStatus", playerStatus(seat)));
        }
        if (playsOn) {
            startHandIfReady();
        }
    }

    /** The account sits down in the seat, with no chips until it buys some (CASHIER), and a session begins. */
    private Seat takeSeat(StandInWorld.Account account, int index) {
        Seat seat = seats[index] = new Seat(account.id, account.username, account);
        seat.status = PlayerStatus.CASHIER.getValue();
        seat.session = startSession(account, 1);
        return seat;
    }

    /** A table session of the account begins here (sessionType 1 at a ring table, 2 at a tournament's). */
    private ObjectNode startSession(StandInWorld.Account account, int sessionType) {
        ObjectNode session = obj("id", world.newRecordId(), "sessionType", sessionType, "tableName", name, "startedAt",
                StandInWorld.now(), "inAmount", 0, "outAmount", 0, "handsPlayed", 0, "limitType", limit,
                "gameType", variant, "blind", smallBlind, "currency", currency,
                "currencyData", world.currency(currency));
        account.tableSessions.add(session);
        return session;
    }

    /**
     * The first one waiting (and online) takes the free seat, as a client joining would, and is told of it
     * (WAITING_PLAYER_SEATED); a client that has the table open sees him sit down.
     */
    private void seatFirstWaiting(int index) {
        for (StandInWorld.Account next : waiting) {
            if (next.connection != null) {
                waiting.remove(next);
                Seat seat = takeSeat(next, index);
                broadcast(event(ServerMessageData.PLAYER_TAKE_SEAT, "playerTakeSeat", obj("idTable", id, "player", playerData(seat, 0))));
                broadcast(event(ServerMessageData.PLAYER_STATUS, "playerStatus", playerStatus(seat)));
                world.seatingChanged(this);
                next.connection.sendEvents(List.of(event(ServerMessageData.WAITING_PLAYER_SEATED,
                        "waitingPlayerSeated", obj("tableId", id))));
                return;
            }
        }
    }

    /** A stand-in player not in a running hand gets up; his seat goes to the first one waiting. */
    void standInLeaves() {
        for (int i = seats.length - 1; i >= 0; i--) {
            Seat seat = seats[i];
            if (seat != null && seat.account == null && !(handRunning && seat.inHand)) {
                seats[i] = null;
                seat.status = PlayerStatus.LEAVE_SEAT.getValue();
                broadcast(event(ServerMessageData.PLAYER_STATUS, "playerStatus", playerStatus(seat)));
                world.seatingChanged(this);
                seatFirstWaiting(i);
                sendTableInformation();
                return;
            }
        }
    }

    /** The next hand not yet dealt deals these cards first: two (or four) a seat in seat order, then the board. */
    void stackDeck(List<CardData> cards) {
        stackedDecks.add(cards);
    }

    void buyChips(StandInWorld.Account account, long amount) {
        Seat seat = seatOf(account);
        if (seat == null || account.connection == null) {
            return;
        }
        if (handRunning && seat.inHand && !seat.folded) {
            StandInWorld.error(account.connection, ErrorType.REBUY_WHILE_PLAYING, "Wait for the hand's end");
            return;
        }
        if (amount <= 0 || account.balances.getOrDefault(currency, 0L) < amount) {
            StandInWorld.error(account.connection, ErrorType.NOT_ENOUGH_FUNDS_ERROR, "Not enough funds");
            return;
        }
        world.transact(account, "BuyChips", "cash_games", name, currency, -amount);
        seat.money += amount;
        seat.session.put("inAmount", seat.session.path("inAmount").asLong() + amount);
        broadcast(event(ServerMessageData.PLAYER_BUY_CHIPS, "playerBuyChips",
                obj("idTable", id, "idPlayer", seat.id, "amount", amount)));
        world.sendBalances(account);
        if (seat.status == PlayerStatus.CASHIER.getValue()) {
            changeStatus(account, PlayerStatus.READY.getValue());
        }
    }

    void changeStatus(StandInWorld.Account account, int status) {
        Seat seat = seatOf(account);
        if (seat == null) {
            return;
        }
        if (status == PlayerStatus.LEAVE_SEAT.getValue()) {
            leave(account);
            return;
        }
        seat.status = status == PlayerStatus.READY.getValue() && seat.money == 0 ? PlayerStatus.CASHIER.getValue() : status;
        broadcast(event(ServerMessageData.PLAYER_STATUS, "playerStatus", playerStatus(seat)));
        if (handRunning) {
            // Whether the seat sits the next hand out shows in the table's information
            sendTableInformation();
        }
        startHandIfReady();
    }

    void leave(StandInWorld.Account account) {
        Seat seat = seatOf(account);
        if (seat != null) {
            if (handRunning && seat.inHand && !seat.folded) {
                fold(seat);
                if (awaiting == seat || activeCount() == 1) {
                    awaiting = null;
                    proceed();
                }
            }
            int index = indexOf(seat);
            seats[index] = null;
            seat.status = PlayerStatus.LEAVE_SEAT.getValue();
            if (seat.money > 0) {
                world.transact(account, "SellChips", "cash_games", name, currency, seat.money);
                seat.session.put("outAmount", seat.session.path("outAmount").asLong() + seat.money);
            }
            broadcast(event(ServerMessageData.PLAYER_STATUS, "playerStatus", playerStatus(seat)));
            world.sendBalances(account);
            world.seatingChanged(this);
            waiting.remove(account);
            seatFirstWaiting(index);
        }
        watchers.remove(account.connection);
        sendTableInformation();
    }

    void unwatch(StandInConnection connection) {
        watchers.remove(connection);
    }

    void chat(StandInWorld.Account account, String message, Integer messageId) {
        ObjectNode chat = obj("tableId", id, "playerId", account.id, "playerName", account.username, "message", message,
                "emoticonInfo", messageId == null ? null : emoticon(messageId));
        broadcast(event(ServerMessageData.CHAT, "chat", chat));
    }

    private static ObjectNode emoticon(int id) {
        for (ObjectNode emoticon : StandInWorld.EMOTICONS) {
            if (emoticon.path("id").asInt() == id) {
                return emoticon;
            }
        }
        return obj("id", id);
    }

    void bid(StandInWorld.Account account, long handNumber, long amount, boolean fold) {
        Seat seat = seatOf(account);
        if (!handRunning || seat == null || seat != awaiting || (handNumber != 0 && handNumber != handId)) {
            return;
        }
        awaiting = null;
        current = indexOf(seat);
        long toCall = highest - seat.bet;
        long add = amount - seat.bet;
        if (fold) {
            fold(seat);
        } else if (amount <= highest || add >= seat.money) {
            act(seat, Math.min(Math.max(add, toCall), seat.money));
        } else {
            act(seat, add);
        }
        proceed();
    }

    // The hand

    void startHandIfReady() {
        if (handRunning || nextHandScheduled) {
            return;
        }
        int ready = 0;
        boolean human = false;
        for (Seat seat : seats) {
            if (seat != null && seat.account == null && tournament == null && seat.money < 4 * smallBlind) {
                seat.money = 200 * smallBlind;
            }
            if (seat != null && dealtIn(seat)) {
                ready++;
                human |= seat.account != null;
            }
            human |= playsOn && seat != null && seat.account != null;
        }
        if (ready >= 2 && human) {
            startHand();
        } else if (stage != GameStatus.WAITING_PLAYERS) {
            stage = GameStatus.WAITING_PLAYERS;
            sendTableInformation();
        }
    }

    private void startHand() {
        handRunning = true;
        handId = world.nextHandId();
        handEvents = new ArrayList<>();
        rabbitHuntOffers.clear();
        twiceAsked = false;
        questions.clear();
        twiceFrom = null;
        secondPot = 0;
        if (variant == MIX) {
            broadcast(mixTableVariant());
        }
        deck = StandInCards.shuffledDeck(world.random);
        if (!stackedDecks.isEmpty()) {
            deck.removeAll(stackedDecks.get(0));
            deck.addAll(0, stackedDecks.remove(0));
        }
        board.clear();
        pot = 0;
        highest = 0;
        for (Seat seat : seats) {
            if (seat != null) {
                seat.inHand = dealtIn(seat);
                seat.folded = seat.allIn = seat.acted = seat.revealed = false;
                seat.bet = 0;
                seat.won = 0;
                seat.vpip = false;
                seat.rake = 0;
                seat.moneyAtStart = seat.money;
                seat.cards = new ArrayList<>();
                seat.replaced = new ArrayList<>();
                for (int i = 0; seat.inHand && i < (gameVariant() == OMAHA ? 4 : gameVariant() == FIVE_CARD_DRAW ? 5 : 2); i++) {
                    seat.cards.add(deck.remove(0));
                }
            }
        }
        dealer = nextInHand(dealer);
        stage = gameVariant() == FIVE_CARD_DRAW ? GameStatus.TRIPLE_DRAW_BETTING_ROUND_1 : GameStatus.PRE_FLOP;
        int small = activeCount() == 2 ? dealer : nextInHand(dealer);
        int big = nextInHand(small);
        // The seat after the big blind straddles (two big blinds) when it chose to, with three players or more.
        int straddle = nextInHand(big);
        for (Seat seat : seats) {
            if (seat != null) {
                seat.postedStraddle = seat == seats[straddle] && activeCount() > 2 && seat.straddle && seat.money >= 4 * smallBlind;
            }
        }
        executeSpells();
        // The table information (dealt cards, dealer) comes first: the hand's start shows it.
        handEvents.add(event(ServerMessageData.TABLE_INFORMATION, "tableInformation", tableInformation(REPLAY_VIEWER)));
        sendTableInformation();
        emit(event(ServerMessageData.HAND_START, "handStart", obj("idTable", id, "idHand", handId, "dealerId", seats[dealer].id)));
        postBlind(seats[small], smallBlind);
        postBlind(seats[big], 2 * smallBlind);
        lastRaise = 2 * smallBlind;
        current = (big + 1) % seats.length;
        if (seats[straddle].postedStraddle) {
            postBlind(seats[straddle], 4 * smallBlind);
            current = (straddle + 1) % seats.length;
        }
        postAskedBigBlinds(seats[small], seats[big]);
        emit(event(ServerMessageData.GAME_STATUS_CHANGED, "gameStatusChanged", obj("idTable", id, "status", stage.getValue())));
        sendHandStrengths();
        proceed();
    }

    /** A blind, sent as a BET of the chips it adds. */
    private void postBlind(Seat seat, long blind) {
        long add = Math.min(blind, seat.money);
        seat.money -= add;
        seat.bet = add;
        seat.allIn = seat.money == 0;
        highest = Math.max(highest, add);
        emit(event(ServerMessageData.BET, "playerBid", obj("tableId", id, "playerId", seat.id, "amount", add)));
    }

    /** Plays the stand-in's seats until a client's turn (then waits for its BID) or the hand's end. */
    private void proceed() {
        while (handRunning) {
            if (activeCount() == 1) {
                winByFold();
                return;
            }
            if (roundComplete()) {
                endRound();
                continue;
            }
            Seat seat = seats[current];
            if (seat == null || !seat.canAct()) {
                current = (current + 1) % seats.length;
            } else if (seat.account == null || seat.account.connection == null || away(seat)) {
                // Everyone is told whose turn it is (so a client's own turn is over), then the seat plays: it
                // folds to a client's all-in and calls anything else.
                broadcast(event(ServerMessageData.PLAYER_TURN_CHANGE, "playerTurnChange", turnChange(seat, false)));
                if (standInsHeld) {
                    awaiting = held = seat;
                    return;
                }
                standInPlays(seat);
            } else {
                awaiting = seat;
                int turn = ++turns;
                long turnMillis = world.turnMillis > 0 || tournament == null ? world.turnMillis : StandInTournament.TURN_MILLIS;
                if (turnMillis > 0) {
                    world.loop.schedule(() -> timeOut(seat, turn), turnMillis, TimeUnit.MILLISECONDS);
                }
                for (StandInConnection watcher : watchers) {
                    watcher.sendEvents(List.of(event(ServerMessageData.PLAYER_TURN_CHANGE, "playerTurnChange",
                            turnChange(seat, watcher.account != null && watcher.account.id == seat.id))));
                }
                return;
            }
        }
    }

    /**
     * A stand-in seat plays its turn: it folds to a client's all-in (but where all-in boards run twice or all-in is the
     * game; at a tournament, when sitting out and a bet is owed), calls anything else, and at the draw stands pat.
     */
    private void standInPlays(Seat seat) {
        if (stage.isCardReplacing()) {
            replaceCards(seat, "");
        } else if (tournament == null ? facesClientAllIn(seat) && !runItTwice && !allInOrFold : away(seat) && highest > seat.bet) {
            fold(seat);
        } else {
            act(seat, Math.min(highest - seat.bet, seat.money));
        }
    }

    /** While held, the stand-in players wait at their turns, each told to all; let go, the one waiting plays. */
    void holdStandIns(boolean hold) {
        standInsHeld = hold;
        if (!hold && handRunning && held != null && awaiting == held) {
            Seat seat = held;
            awaiting = held = null;
            standInPlays(seat);
            proceed();
        }
    }

    /** A client's turn ran out: the seat folds and sits out (it is dealt no hand until the client is back). */
    private void timeOut(Seat seat, int turn) {
        if (!handRunning || awaiting != seat || turns != turn) {
            return;
        }
        awaiting = null;
        current = indexOf(seat);
        fold(seat);
        seat.status = PlayerStatus.SIT_OUT.getValue();
        broadcast(event(ServerMessageData.PLAYER_STATUS, "playerStatus", playerStatus(seat)));
        proceed();
    }

    private ObjectNode turnChange(Seat seat, boolean myTurn) {
        // The bets to reach, as the client reads them: the highest (-1 when the stack cannot cover it), the least
        // raise and all in.
        long stack = seat.bet + seat.money;
        return obj("idTable", id, "idPlayer", seat.id, "myTurn", myTurn, "minimumBet", stack >= highest ? highest : -1,
                // At an all-in-or-fold table a client who keeps it on can raise all in only.
                "minimumRaise", allInOrFold && seat.allInOrFold ? stack : Math.min(stack, highest + lastRaise), "maximumRaise", stack,
                "playerAlreadyBet", seat.bet, "playerBalance", seat.money, "pot", pot + bets(), "theHighestBet", highest);
    }

    /** The seat adds chips: a check (0), call, bet, raise or all-in, told by what it adds. */
    private void act(Seat seat, long add) {
        long before = highest;
        seat.money -= add;
        seat.bet += add;
        seat.acted = true;
        seat.vpip |= stage == GameStatus.PRE_FLOP && add > 0;
        seat.allIn = seat.money == 0;
        int type;
        if (seat.allIn) {
            type = ServerMessageData.ALL_IN;
        } else if (seat.bet <= before) {
            type = add == 0 ? ServerMessageData.CHECK : ServerMessageData.CALL;
        } else {
            type = before == 0 ? ServerMessageData.BET : ServerMessageData.RAISE;
        }
        if (seat.bet > before) {
            lastRaise = Math.max(lastRaise, seat.bet - before);
            highest = seat.bet;
            for (Seat other : seats) {
                if (other != null && other != seat) {
                    other.acted = false;
                }
            }
        }
        emit(event(type, "playerBid", obj("tableId", id, "playerId", seat.id, "amount", add)));
        current = (indexOf(seat) + 1) % seats.length;
    }

    /**
     * The board the ended hand did not deal, shown to everyone at the table, for one of the account's free hunts
     * or a big blind from its balance.
     */
    private void rabbitHunt(StandInWorld.Account account, long handNumber) {
        long charge = account.freeRabbitHunts > 0 ? 0 : 2 * smallBlind;
        if (handNumber != handId || account.balances.getOrDefault(currency, 0L) < charge || !rabbitHuntOffers.remove(account.id)) {
            return;
        }
        if (charge == 0) {
            account.freeRabbitHunts--;
        } else {
            world.transact(account, "RabbitHunting", "extra", name, currency, -charge);
            world.sendBalances(account);
        }
        while (board.size() < 5) {
            board.add(deck.remove(0));
        }
        broadcast(event(ServerMessageData.RABBIT_HUNTING, "rabbitHunting", obj("idTable", id, "idPlayer", account.id)));
        broadcast(event(ServerMessageData.COMMUNITY_CARDS, "communityCards", obj("idTable", id, "cardDataList", board)));
    }

    /**
     * The draw: the seat's cards at the places given (comma-separated, "" stands pat) are replaced from the deck; everyone
     * is told how many (CARD_DISCARD), after the table's information that shows each viewer his own new cards.
     */
    private void replaceCards(Seat seat, String places) {
        for (String place : places.split(",")) {
            int index = place.isBlank() ? -1 : Integer.parseInt(place.trim());
            if (index >= 0 && index < seat.cards.size()) {
                seat.replaced.add(seat.cards.set(index, deck.remove(0)));
            }
        }
        seat.acted = true;
        current = (indexOf(seat) + 1) % seats.length;
        sendTableInformation();
        emit(event(ServerMessageData.CARD_DISCARD, "cardDiscard", obj("idTable", id, "idPlayer", seat.id, "count", seat.replaced.size())));
    }

    // The table's features: rebuy offers, posted big blinds, running it twice, the 7-2 game, dealer tips, spells and
    // the bot check

    /** After a hand: a client left with no chips is offered a rebuy, one not yet checked for a bot is asked a question. */
    private void askAfterHand(Seat seat) {
        StandInConnection connection = seat.account.connection;
        if (connection == null || seatOf(seat.account) != seat) {
            return;
        }
        if (seat.money == 0) {
            long hand = handId;
            seat.rebuyOffer = hand;
            connection.sendEvents(List.of(event(ServerMessageData.ASK_PLAYER_REBUY, "askPlayerRebuy",
                    obj("idTable", id, "pauseDuration", REBUY_SECONDS))));
            world.loop.schedule(() -> {
                if (seatOf(seat.account) == seat && seat.money == 0 && seat.rebuyOffer == hand) {
                    changeStatus(seat.account, PlayerStatus.LEAVE_SEAT.getValue());
                }
            }, REBUY_SECONDS, TimeUnit.SECONDS);
        } else if (botCheck && !seat.botChecked && seat.botQuestion == null) {
            askBotQuestion(seat, connection);
        }
    }

    /** Four coloured pictures, one of them named; a seat that lets the time run out sits out. */
    private void askBotQuestion(Seat seat, StandInConnection connection) {
        List<String> pictures = new ArrayList<>(BOT_PICTURES);
        Collections.shuffle(pictures, world.random);
        int right = world.random.nextInt(pictures.size());
        int question = (int) world.newRecordId();
        seat.botQuestion = question;
        seat.botAnswer = "IMAGE" + (right + 1);
        ObjectNode ask = obj("id", question, "tableId", id, "answerId", question, "secMaxAnswerWait", BOT_SECONDS,
                "questionDescriptionData", obj("questionDescriptions", List.of(obj("language", "en",
                        "questionText", "Tap the " + pictures.get(right) + " picture", "optionalText",
                        "A check that a person plays this seat"))));
        for (int i = 0; i < pictures.size(); i++) {
            ask.put("image" + (i + 1), world.serverHttp + "pictures/" + pictures.get(i) + ".png");
        }
        connection.send(ResponseType.ANTI_BOT_QUESTION, ask);
        world.loop.schedule(() -> {
            if (seat.botQuestion != null && seat.botQuestion == question) {
                seat.botQuestion = null;
                changeStatus(seat.account, PlayerStatus.SIT_OUT.getValue());
            }
        }, BOT_SECONDS, TimeUnit.SECONDS);
    }

    /** The seats that asked to post a big blind (PAY_BB_ON_NEXT_HAND) post one as they are dealt in, but the blinds. */
    private void postAskedBigBlinds(Seat small, Seat big) {
        for (Seat seat : seats) {
            if (seat != null && seat.inHand && seat.payBigBlind) {
                seat.payBigBlind = false;
                if (seat != small && seat != big && !seat.postedStraddle) {
                    postBlind(seat, 2 * smallBlind);
                }
            }
        }
    }

    /**
     * An all-in before the river at a table that runs it twice: it runs twice when every client still in the hand
     * chose it (RUN_2_TIMES On, or Ask and a yes to the question). True while the hand waits for the answers.
     */
    private boolean askRunItTwice() {
        if (twiceAsked || !runItTwice || board.size() >= 5 || activeCount() < 2) {
            return false;
        }
        List<Seat> ask = new ArrayList<>();
        twiceAsked = true;
        boolean twice = true;
        for (Seat seat : seats) {
            if (seat != null && seat.account != null && seat.inHand && !seat.folded) {
                String choice = world.run2Times(seat.account, id);
                twice &= !"OFF".equals(choice);
                if ("ASK".equals(choice) && seat.account.connection != null) {
                    ask.add(seat);
                }
            }
        }
        twiceFrom = twice ? new ArrayList<>(board) : null;
        for (Seat seat : twice ? ask : List.<Seat>of()) {
            int answerId = (int) world.newRecordId();
            questions.put(answerId, seat);
            seat.account.connection.sendEvents(List.of(event(ServerMessageData.ASK_QUESTION, "askQuestion",
                    obj("answerId", answerId, "tableId", id, "question", "Run it twice?", "yesText", "Run it twice",
                            "noText", "Run it once", "timeForAnswer", QUESTION_MILLIS, "displayMode", "GAME_COMMANDS"))));
        }
        long hand = handId;
        world.loop.schedule(() -> {
            if (handRunning && handId == hand && !questions.isEmpty()) {
                Map.Entry<Integer, Seat> first = questions.entrySet().iterator().next();
                answer(first.getValue().account, first.getKey(), false);
            }
        }, QUESTION_MILLIS, TimeUnit.MILLISECONDS);
        return !questions.isEmpty();
    }

    /** RESPOND_SERVER_QUESTION to running it twice: a no (or no answer in time) runs the board once. */
    void answer(StandInWorld.Account account, int answerId, boolean yes) {
        Seat seat = questions.get(answerId);
        if (!handRunning || seat == null || seat.account != account) {
            return;
        }
        questions.remove(answerId);
        if (!yes) {
            twiceFrom = null;
            questions.clear();
        }
        if (questions.isEmpty()) {
            endRound();
        }
    }

    /** The second board: the cards the all-in found, the rest dealt anew, for the other half of the pot. */
    private void runSecondBoard() {
        board.clear();
        board.addAll(twiceFrom);
        twiceFrom = null;
        while (board.size() < 5) {
            board.add(deck.remove(0));
        }
        emit(event(ServerMessageData.COMMUNITY_CARDS, "communityCards", obj("idTable", id, "cardDataList", board)));
        pot = secondPot;
        showdown();
    }

    /** The 7-2 game: a lone winner holding a seven and a deuce gets a big blind from every other player dealt in. */
    private void paySeventyTwo(List<Seat> winners) {
        if (!seventyTwo || winners.size() != 1 || !holds(winners.get(0), 7) || !holds(winners.get(0), 2)) {
            return;
        }
        Seat winner = winners.get(0);
        long paid = 0;
        for (Seat seat : seats) {
            if (seat != null && seat != winner && seat.inHand) {
                long pay = Math.min(2 * smallBlind, seat.money);
                seat.money -= pay;
                paid += pay;
            }
        }
        winner.money += paid;
        for (StandInConnection watcher : watchers) {
            watcher.send(ResponseType.SEVENTY_TWO_INFO, obj("tableId", id, "playerId", winner.id, "amount", paid));
        }
    }

    private static boolean holds(Seat seat, int number) {
        for (CardData card : seat.cards) {
            if (card.getNumber() == number) {
                return true;
            }
        }
        return false;
    }

    /** A stand-in player who wins a pot a client played for tips the dealer a small blind: the table shows his thanks. */
    private void tipTheDealer(List<Seat> winners) {
        boolean clientPlayed = false;
        for (Seat seat : seats) {
            clientPlayed |= seat != null && seat.account != null && seat.inHand;
        }
        for (Seat winner : winners) {
            if (clientPlayed && winner.account == null && tournament == null && winner.money > smallBlind) {
                winner.money -= smallBlind;
                for (StandInConnection watcher : watchers) {
                    watcher.send(ResponseType.DEALER_TIP_STATUS, obj("idTable", id, "imageUrl", world.serverHttp + "pictures/dealer.png"));
                }
                return;
            }
        }
    }

    /** A client's spells at the spell table: off (the no-spell zone) while fewer than three play the hand. */
    private ObjectNode spellsOf(Seat seat) {
        return spells && seat.account != null ? obj("earnedSpells", List.of(obj("spellVariant", ROB_A_PLAYER, "status", seat.spell)),
                "noSpellZoneData", handRunning && activeCount() < 3 ? obj() : null) : null;
    }

    /**
     * SPELL_ACTIVATION: rejected in the no-spell zone or while one of its kind waits; else it takes effect as the next
     * hand starts.
     */
    private void castSpell(Seat seat, int variant) {
        if (!spells || seat == null || seat.account == null || seat.spell != 0 || variant != ROB_A_PLAYER) {
            return;
        }
        String error = handRunning && activeCount() < 3 ? "REJECTED_BUY_NUMBER_OF_ACTIVE_PLAYERS"
                : castSpells.containsKey(variant) ? "REJECTED_SAME_SPELL_TYPE_ALREADY_ACTIVATED" : null;
        if (error != null) {
            seat.account.connection.sendEvents(List.of(event(ServerMessageData.SPELL_REJECTED, "spellRejected",
                    obj("tableId", id, "error", error))));
            return;
        }
        seat.spell = SPELL_ACTIVATED;
        castSpells.put(variant, seat);
        broadcast(event(ServerMessageData.SPELL_ACTIVATED, "spellActivated", obj("tableId", id, "playerId", seat.id, "variant", variant)));
    }

    /** The spells cast since the last hand: rob-a-player takes a tenth of the biggest other stack dealt in. */
    private void executeSpells() {
        for (Map.Entry<Integer, Seat> cast : castSpells.entrySet()) {
            Seat caster = cast.getValue();
            caster.spell = SPELL_USED;
            Seat robbed = null;
            List<ObjectNode> others = new ArrayList<>();
            for (Seat seat : seats) {
                if (seat != null && seat != caster && seat.inHand) {
                    others.add(spellPlayer(seat, seat.money));
                    robbed = robbed == null || seat.money > robbed.money ? seat : robbed;
                }
            }
            if (seatOf(caster.account) == caster && robbed != null) {
                long chips = robbed.money / 10;
                robbed.money -= chips;
                caster.money += chips;
                broadcast(event(ServerMessageData.SPELL_EXECUTED, "spellExecuted", obj("tableId", id, "variant", cast.getKey(),
                        "castedByPlayer", spellPlayer(caster, chips), "robbedPlayer", spellPlayer(robbed, chips),
                        "robbedPlayers", others)));
            }
        }
        castSpells.clear();
    }

    private static ObjectNode spellPlayer(Seat seat, long chips) {
        return obj("id", seat.id, "name", seat.name, "avatar", "", "chips", chips);
    }

    private boolean facesClientAllIn(Seat seat) {
        for (Seat other : seats) {
            if (other != null && other.account != null && other.allIn && !other.folded && other.bet == highest && highest > seat.bet) {
                return true;
            }
        }
        return false;
    }

    private void fold(Seat seat) {
        seat.folded = true;
        emit(event(ServerMessageData.FOLD, "playerBid", obj("tableId", id, "playerId", seat.id, "amount", 0)));
        current = (indexOf(seat) + 1) % seats.length;
        if (spells && activeCount() == 2) {
            broadcast(event(ServerMessageData.NO_SPELL_ZONE, "noSpellZone", obj("tableId", id)));
        }
    }

    private boolean roundComplete() {
        for (Seat seat : seats) {
            if (seat != null && seat.canAct() && (!seat.acted || seat.bet < highest)) {
                return false;
            }
        }
        return true;
    }

    /** Gives back the bet no one matched, then moves the bets to the pot. */
    private void collectBets() {
        Seat top = null;
        long second = 0;
        for (Seat seat : seats) {
            if (seat != null && seat.inHand) {
                if (top == null || seat.bet > top.bet) {
                    second = top == null ? 0 : Math.max(second, top.bet);
                    top = seat;
                } else {
                    second = Math.max(second, seat.bet);
                }
            }
        }
        if (top != null && top.bet > second) {
            long back = top.bet - second;
            top.bet = second;
            top.money += back;
            top.allIn = false;
            emit(event(ServerMessageData.RETURN_BACK_MONEY, "returnBackMoney", obj("idTable", id, "idPlayer", top.id, "amount", back)));
        }
        pot += bets();
        for (Seat seat : seats) {
            if (seat != null) {
                seat.bet = 0;
                seat.acted = false;
            }
        }
        highest = 0;
        lastRaise = 2 * smallBlind;
        emit(event(ServerMessageData.MOVE_TO_POT, "moveToPot", obj("idTable", id, "pot", pot)));
    }

    private void endRound() {
        collectBets();
        int canAct = 0;
        for (Seat seat : seats) {
            canAct += seat != null && seat.canAct() ? 1 : 0;
        }
        if (canAct < 2 && askRunItTwice()) {
            return;
        }
        questions.clear();
        do {
            stage = stage == GameStatus.TRIPLE_DRAW_BETTING_ROUND_1 ? GameStatus.REPLACE_CARDS_1
                    : stage == GameStatus.REPLACE_CARDS_1 ? GameStatus.TRIPLE_DRAW_BETTING_ROUND_2
                    : stage == GameStatus.PRE_FLOP ? GameStatus.FLOP : stage == GameStatus.FLOP ? GameStatus.TURN
                    : stage == GameStatus.TURN ? GameStatus.RIVER : GameStatus.SHOWDOWN;
            if (stage == GameStatus.SHOWDOWN) {
                showdown();
                return;
            }
            if (gameVariant() == FIVE_CARD_DRAW) {
                // No board: the table's information tells the new round (the client reads it there).
                sendTableInformation();
                emit(event(ServerMessageData.GAME_STATUS_CHANGED, "gameStatusChanged", obj("idTable", id, "status", stage.getValue())));
                sendHandStrengths();
                continue;
            }
            List<CardData> dealt = new ArrayList<>(deck.subList(0, stage == GameStatus.FLOP ? 3 : 1));
            deck.removeAll(dealt);
            board.addAll(dealt);
            emit(event(ServerMessageData.GAME_STATUS_CHANGED, "gameStatusChanged",
                    obj("idTable", id, "status", stage.getValue(), "cardsList", dealt, "allCardsList", board)));
            emit(event(ServerMessageData.COMMUNITY_CARDS, "communityCards", obj("idTable", id, "cardDataList", board)));
            sendHandStrengths();
        } while (canAct < 2);
        current = (dealer + 1) % seats.length;
    }

    private void showdown() {
        emit(event(ServerMessageData.GAME_STATUS_CHANGED, "gameStatusChanged",
                obj("idTable", id, "status", stage.getValue(), "allCardsList", board)));
        long best = -1;
        Map<Seat, Long> scores = new HashMap<>();
        List<Seat> winners = new ArrayList<>();
        List<List<CardData>> fives = new ArrayList<>();
        for (Seat seat : seats) {
            if (seat != null && seat.inHand && !seat.folded) {
                emit(event(ServerMessageData.REVEAL_CARD, "revealCard", obj("idTable", id, "idPlayer", seat.id, "cardDataList", seat.cards)));
                seat.revealed = true;
                List<CardData> five = bestFive(seat);
                long score = StandInCards.score(five);
                scores.put(seat, score);
                if (score > best) {
                    best = score;
                    winners.clear();
                    fives.clear();
                }
                if (score == best) {
                    winners.add(seat);
                    fives.add(five);
                }
            }
        }
        // Two boards: the first plays for half the pot, raked whole, the second for the rest.
        if (secondPot == 0) {
            takeRake();
        }
        if (twiceFrom != null) {
            secondPot = pot - pot / 2;
            pot /= 2;
        }
        List<ObjectNode> results = new ArrayList<>();
        List<Long> shares = new ArrayList<>();
        for (int i = 0; i < winners.size(); i++) {
            long share = pot / winners.size() + (i == 0 ? pot % winners.size() : 0);
            shares.add(share);
            results.add(obj("idPlayer", winners.get(i).id, "amount", share, "handResult", StandInCards.category(best),
                    "cardDataList", StandInCards.ordered(fives.get(i))));
        }
        emit(event(ServerMessageData.POT_RESULT, "pot", obj("tableId", id, "amount", pot, "winnersResult", results)));
        for (int i = 0; i < winners.size(); i++) {
            winners.get(i).money += shares.get(i);
            winners.get(i).won += shares.get(i);
            emit(event(winners.size() > 1 ? ServerMessageData.WINNER_BY_SPLIT : ServerMessageData.WINNER_BY_STRONGEST_HAND,
                    "winner", obj("idTable", id, "idPlayer", winners.get(i).id, "amount", shares.get(i))));
        }
        // A bad beat, four of a kind or better that loses, hits the table's jackpot: half to the one who lost with
        // it, half shared by the winners.
        Seat beaten = null;
        for (Map.Entry<Seat, Long> score : scores.entrySet()) {
            if (!winners.contains(score.getKey()) && StandInCards.category(score.getValue()) >= 8
                    && (beaten == null || score.getValue() > scores.get(beaten))) {
                beaten = score.getKey();
            }
        }
        long prize = jackpotPrize();
        if (beaten != null && prize > 0) {
            List<ObjectNode> paid = new ArrayList<>();
            long share = prize / 2 / winners.size();
            payJackpot(beaten, prize / 2, paid);
            for (Seat winner : winners) {
                payJackpot(winner, share, paid);
            }
            world.jackpotPaid(world.jackpot(id), prize / 2 + share * winners.size());
            emit(event(ServerMessageData.JACKPOT_WON, "jackpotWon", obj("tableId", id, "displayAnimationTime", 10,
                    "jackpotWinners", paid)));
        }
        if (twiceFrom != null) {
            runSecondBoard();
            return;
        }
        endHand(winners);
    }

    /** The jackpot the table plays for, as the world keeps it (0 for none). */
    private long jackpotPrize() {
        ObjectNode jackpot = world.jackpot(id);
        return jackpot == null ? 0 : jackpot.path("value").asLong();
    }

    private void payJackpot(Seat seat, long prize, List<ObjectNode> paid) {
        if (seat.account != null) {
            world.transact(seat.account, "Jackpot", "extra", name, currency, prize);
            world.sendBalances(seat.account);
        }
        paid.add(obj("name", seat.name, "prize", prize));
    }

    /** A cash table's pot that saw a flop pays the house 5 % of it (three big blinds at most), shared by the seats as they paid in. */
    private void takeRake() {
        long rake = tournament == null && currency == StandInWorld.CASH && board.size() >= 3 ? Math.min(pot / 20, 6 * smallBlind) : 0;
        for (Seat seat : seats) {
            if (seat != null && seat.inHand && pot > 0) {
                seat.rake = rake * (seat.moneyAtStart - seat.money) / pot;
            }
        }
        pot -= rake;
    }

    private void winByFold() {
        collectBets();
        takeRake();
        Seat winner = null;
        for (Seat seat : seats) {
            if (seat != null && seat.inHand && !seat.folded) {
                winner = seat;
            }
        }
        emit(event(ServerMessageData.POT_RESULT, "pot", obj("tableId", id, "amount", pot,
                "winnersResult", List.of(obj("idPlayer", winner.id, "amount", pot, "handResult", 0)))));
        winner.money += pot;
        winner.won = pot;
        emit(event(ServerMessageData.WINNER_BY_FOLD, "winner", obj("idTable", id, "idPlayer", winner.id, "amount", pot)));
        endHand(List.of(winner));
    }

    private void endHand(List<Seat> winners) {
        paySeventyTwo(winners);
        tipTheDealer(winners);
        ObjectNode end = obj("idTable", id, "idHand", handId);
        handEvents.add(event(ServerMessageData.END_OF_HAND, "endOfHand", end));
        // A hand that ended before its board was dealt offers its players a rabbit hunt: their free ones first,
        // then a big blind each.
        for (StandInConnection watcher : watchers) {
            Seat seat = watcher.account == null ? null : seatOf(watcher.account);
            ObjectNode offer = end.deepCopy();
            if (board.size() < 5 && seat != null && seat.inHand && gameVariant() != FIVE_CARD_DRAW) {
                rabbitHuntOffers.add(watcher.account.id);
                offer.put("rabbitHuntingOffered", true).put("rabbitHuntingFreeRequests", watcher.account.freeRabbitHunts)
                        .put("rabbitHuntingChargeType", "BigBlind").put("rabbitHuntingChargeAmount", 2 * smallBlind)
                        .put("rabbitHuntingCurrency", currency);
            }
            watcher.sendEvents(List.of(event(ServerMessageData.END_OF_HAND, "endOfHand", offer)));
        }
        StringBuilder winnerNames = new StringBuilder();
        for (Seat winner : winners) {
            winnerNames.append(winnerNames.length() > 0 ? ", " : "").append(winner.name);
        }
        Set<Integer> players = new HashSet<>();
        List<Seat> clients = new ArrayList<>();
        for (Seat seat : seats) {
            if (seat != null && seat.inHand) {
                seat.handsPlayed++;
                seat.totalWon += seat.won;
                seat.totalBet += seat.moneyAtStart - (seat.money - seat.won);
            }
            if (seat != null && seat.inHand && seat.account != null) {
                seat.account.points += currency == StandInWorld.CASH ? 1 : 0;
                players.add(seat.id);
                seat.session.put("handsPlayed", seat.session.path("handsPlayed").asInt() + 1);
                seat.account.handSessions.add(obj("handId", handId, "sessionId", seat.session.path("id").asInt(),
                        "startedAt", StandInWorld.now(), "handBalance", seat.money - seat.moneyAtStart,
                        "mainPotWinners", winnerNames.toString(), "mainPot", pot, "cards", StandInCards.text(seat.cards),
                        "currency", currency, "currencyData", world.currency(currency), "sessionType", seat.session.path("sessionType").asInt()));
                if (tournament == null && currency == StandInWorld.CASH) {
                    seat.account.cashHands.add(new long[]{seat.rake, seat.vpip ? 1 : 0});
                }
                if (tournament == null) {
                    clients.add(seat);
                }
            }
            if (seat != null) {
                seat.inHand = seat.postedStraddle = false;
            }
        }
        world.recordHand(handId, handEvents, players, summary());
        handsDealt++;
        handRunning = false;
        awaiting = null;
        previousHandId = handId;
        // The hand's end stands (showdown) until the next deal; the table waits for players only when none can come.
        stage = GameStatus.SHOWDOWN;
        if (tournament != null) {
            tournament.handEnded(winners.get(0).id);
        }
        sendTableInformation();
        for (Seat client : clients) {
            askAfterHand(client);
        }
        nextHandScheduled = true;
        world.loop.schedule(() -> {
            nextHandScheduled = false;
            startHandIfReady();
        }, world.handPauseMillis, TimeUnit.MILLISECONDS);
    }

    // What the clients see

    /** Whether the seat is dealt into the next hand: ready (any seat of a tournament), with chips; any other seat sits out. */
    private boolean dealtIn(Seat seat) {
        return (seat.status == PlayerStatus.READY.getValue() || tournament != null) && seat.money > 0;
    }

    private ObjectNode tableInformation(int viewerId) {
        List<ObjectNode> players = new ArrayList<>();
        for (Seat seat : seats) {
            if (seat != null) {
                players.add(playerData(seat, viewerId));
            }
        }
        return obj("id", id, "handNumber", handId, "previousHandNumber", previousHandId, "status", stage.getValue(),
                "currentPlayerTurn", awaiting == null ? 0 : awaiting.id, "smallBlind", smallBlind,
                "jackPotPrize", jackpotPrize(), "publicCards", board, "players", players, "straddleEnabled", true,
                "idTournament", tournament == null ? null : tournament.id);
    }

    /**
     * A seated player as the viewer sees him (his rank is his seat); only the viewer's own cards are shown, and the
     * cards revealed at the showdown while it stands.
     */
    private ObjectNode playerData(Seat seat, int viewerId) {
        boolean revealed = seat.revealed && stage == GameStatus.SHOWDOWN;
        boolean shown = viewerId == REPLAY_VIEWER || viewerId == seat.id;
        // A client's seat shows the avatar of his account (one he uploaded), the stand-in's seats none.
        String avatar = seat.account == null ? "" : seat.account.profile.path("avatar").asText("");
        ObjectNode player = obj("id", seat.id, "name", seat.name, "avatar", avatar, "rank", indexOf(seat), "status", seat.status,
                "money", seat.money, "moneyBid", seat.bet, "dealer", indexOf(seat) == dealer,
                "sitOut", seat.status == PlayerStatus.SIT_OUT.getValue() || !dealtIn(seat), "playing", seat.inHand && !seat.folded,
                "allIn", seat.allIn, "hasFold", seat.folded, "alreadyPlayedInThisRound", seat.acted,
                "postedStraddle", seat.postedStraddle, "replacedCards", faces(seat.replaced, shown), "playerSpells", spellsOf(seat),
                "cardDatas", seat.inHand || revealed ? faces(seat.cards, shown || revealed) : null);
        return tournament == null ? player : tournament.player(player, seat.id);
    }

    /** The cards as a viewer sees them: their faces, or hidden. */
    private static List<ObjectNode> faces(List<CardData> cards, boolean shown) {
        List<ObjectNode> faces = new ArrayList<>();
        for (CardData card : cards) {
            faces.add(shown ? obj("number", card.getNumber(), "suit", card.getSuit()) : obj("hidden", true));
        }
        return faces;
    }

    void sendTableInformation() {
        for (StandInConnection watcher : watchers) {
            int viewer = watcher.account == null ? 0 : watcher.account.id;
            watcher.sendEvents(List.of(event(ServerMessageData.TABLE_INFORMATION, "tableInformation", tableInformation(viewer))));
        }
    }

    /**
     * Each client in the hand is told what his cards make with the board (HAND_STRENGTH), as the board or his cards
     * change.
     */
    private void sendHandStrengths() {
        for (Seat seat : seats) {
            if (seat != null && seat.account != null && seat.account.connection != null && seat.inHand && !seat.folded) {
                List<CardData> five = bestFive(seat);
                seat.account.connection.sendEvents(List.of(event(ServerMessageData.HAND_STRENGTH, "handStrength", obj("tableId", id,
                        "value", StandInCards.category(StandInCards.score(five)), "cards", StandInCards.ordered(five)))));
            }
        }
    }

    /** The best five of the seat's cards and the board; an Omaha hand takes two of his cards and three of the board. */
    private List<CardData> bestFive(Seat seat) {
        if (gameVariant() == OMAHA) {
            return StandInCards.bestOmahaFive(seat.cards, board);
        }
        List<CardData> all = new ArrayList<>(seat.cards);
        all.addAll(board);
        return StandInCards.bestFive(all);
    }

    private ObjectNode playerStatus(Seat seat) {
        return obj("idTable", id, "idPlayer", seat.id, "status", seat.status, "straddle", seat.straddle);
    }

    /** A hand's event: kept for its replay and sent to every client at the table. */
    private void emit(ObjectNode event) {
        if (handRunning) {
            handEvents.add(event);
        }
        broadcast(event);
    }

    void broadcast(ObjectNode event) {
        for (StandInConnection watcher : watchers) {
            watcher.sendEvents(List.of(event));
        }
    }

    private long bets() {
        long sum = 0;
        for (Seat seat : seats) {
            sum += seat == null ? 0 : seat.bet;
        }
        return sum;
    }

    private int activeCount() {
        int count = 0;
        for (Seat seat : seats) {
            count += seat != null && seat.inHand && !seat.folded ? 1 : 0;
        }
        return count;
    }

    private int nextInHand(int from) {
        for (int i = 1; i <= seats.length; i++) {
            int index = (Math.max(from, -1) + i) % seats.length;
            if (seats[index] != null && seats[index].inHand) {
                return index;
            }
        }
        return 0;
    }

    private Seat seatOf(StandInWorld.Account account) {
        for (Seat seat : seats) {
            if (seat != null && seat.account == account) {
                return seat;
            }
        }
        return null;
    }

    private int indexOf(Seat seat) {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == seat) {
                return i;
            }
        }
        return -1;
    }

    // A tournament's table: StandInTournament seats its players and takes out those whose chips are gone

    /** Empties the seats (the ring table's own stand-in players go) and sets the small blind. */
    void empty(long smallBlind) {
        Arrays.fill(seats, null);
        this.smallBlind = smallBlind;
    }

    /** The small blind of the next hand. */
    void setSmallBlind(long smallBlind) {
        this.smallBlind = smallBlind;
    }

    /** Seats a tournament's player in the first free seat with his chips, told to the table. */
    void seat(int playerId, String playerName, StandInWorld.Account account, long chips) {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == null) {
                Seat seat = seats[i] = new Seat(playerId, playerName, account);
                seat.money = chips;
                if (account != null) {
                    seat.session = startSession(account, 2);
                }
                broadcast(event(ServerMessageData.PLAYER_TAKE_SEAT, "playerTakeSeat", obj("idTable", id, "player", playerData(seat, 0))));
                sendTableInformation();
                return;
            }
        }
    }

    /** A seated player's chips; -1 when he has no seat here. */
    long chips(int playerId) {
        Seat seat = seatOf(playerId);
        return seat == null ? -1 : seat.money;
    }

    /** Chips a seated player bought (a rebuy or add-on), told to the table. */
    void addChips(int playerId, long chips) {
        Seat seat = seatOf(playerId);
        if (seat != null) {
            seat.money += chips;
            broadcast(event(ServerMessageData.PLAYER_BUY_CHIPS, "playerBuyChips", obj("idTable", id, "idPlayer", playerId, "amount", chips)));
            sendTableInformation();
        }
    }

    /** The player is out: his seat is freed, told to the table. */
    void unseat(int playerId) {
        Seat seat = seatOf(playerId);
        if (seat != null) {
            seat.status = PlayerStatus.LEAVE_SEAT.getValue();
            broadcast(event(ServerMessageData.PLAYER_STATUS, "playerStatus", playerStatus(seat)));
            seats[indexOf(seat)] = null;
        }
    }

    /** The seat of a tournament's player (by his id); null when he has none here. */
    private Seat seatOf(int playerId) {
        for (Seat seat : seats) {
            if (seat != null && seat.id == playerId) {
                return seat;
            }
        }
        return null;
    }

    /** A client seated at a tournament table who sits out or does not watch it: his turns play themselves. */
    private boolean away(Seat seat) {
        return tournament != null && seat.account != null
                && (seat.status == PlayerStatus.SIT_OUT.getValue() || !watchers.contains(seat.account.connection));
    }
}
