// A plain stand-in for the game server, not a rebuilt server (docs/protocol.md is what it speaks).
package com.melsaro.mobilepoker.standin;

import static com.melsaro.mobilepoker.standin.StandInJson.obj;
import static com.melsaro.mobilepoker.standin.StandInWorld.event;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TourneyStatus;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A plain stand-in for the game server, not a rebuilt server: one tournament of the world, run after run. A run takes
 * registrations; a Sit &amp; Go or Spin &amp; Go fills its free seats with the stand-in's players a short while after a
 * client registers and starts, a scheduled tournament starts at its start time with the stand-in's players beside the
 * registered ones (a later start when no client registered). It plays at one table of its own under the tournament's id
 * (a StandInTable), its blinds doubling every level, takes out those whose chips are gone and pays the places from the
 * pool of its buy-ins; then the next run opens. By its summary: re-entry during late registration, rebuys during the
 * first levels and an add-on after them, a bounty (a knock-out collects the bounty and gives a shot at the mystery
 * bounty board, whose prize blocks pay the bounties), hand-for-hand on the bubble, play again after a Spin &amp; Go.
 * Loop thread only.
 */
final class StandInTournament {

    /** How long a client's turn at a tournament table lasts, unless the server's turn time is set. */
    static final long TURN_MILLIS = 30_000;
    /** How long a rebuy, add-on or shot at the board waits for the client's answer. */
    private static final int OFFER_SECONDS = 20;
    /** A scheduled tournament plays with this many players at least, a full nine-chair table: the stand-in's join the registered ones. */
    private static final int SCHEDULED_FIELD = 9;
    private static final String[] NAMES = {"Ann", "Bob", "Cleo", "Dan", "Eve", "Finn", "Gus", "Hal", "Ivy"};
    /** The shares of the pool, per cent, for one, two and three places paid. */
    private static final int[][] SHARES = {{100}, {65, 35}, {50, 30, 20}};
    /** The mystery bounty board: its size, its rocks, and the shares of the bounty pool its prize blocks hold. */
    private static final int BOARD = 4;
    private static final int ROCKS = 3;
    private static final int[] PRIZES = {40, 20, 20, 5, 5, 5, 5};

    final int id;
    private final StandInWorld world;
    private final ObjectNode node;
    private final TableType type;
    private final List<Entry> entries = new ArrayList<>();
    private final Map<Integer, Entry> rebuyOffers = new HashMap<>();
    private final Map<Integer, Entry> addOnOffers = new HashMap<>();
    private final Set<Entry> reEntryOffers = new LinkedHashSet<>();
    /** The accounts offered to play the Spin &amp; Go again. */
    private final Set<Integer> playAgainOffers = new LinkedHashSet<>();
    /** The table of the running run; null before the start. */
    StandInTable table;
    private int status;
    private int level;
    private long start;
    private long ended;
    private long levelEnds;
    /** What rebuys and add-ons added to the pool. */
    private long bought;
    private boolean handForHand;
    private ScheduledFuture<?> startTask;
    private ScheduledFuture<?> levelTask;
    private String[] blocks;
    private int[] blockShares;
    private boolean[] opened;

    static final class Entry {
        final int playerId;
        final String name;
        final StandInWorld.Account account;
        long chips;
        /** The place the entry finished in; 0 while it plays. */
        int place;
        int rebuys;
        int offerRebuys;
        long bountyEarned;
        int bullets;

        Entry(int playerId, String name, StandInWorld.Account account, long chips) {
            this.playerId = playerId;
            this.name = name;
            this.account = account;
            this.chips = chips;
        }
    }

    StandInTournament(StandInWorld world, ObjectNode node) {
        this.world = world;
        this.node = node;
        this.id = node.path("id").asInt();
        this.type = TableType.getByValue(node.path("type").asInt());
        openRun();
    }

    private int maxPlayers() {
        return node.path("maxPlayers").asInt();
    }

    private long startupChips() {
        return node.path("tournamentStartupChips").asLong();
    }

    private long entryFee() {
        return node.path("entryFee").asLong();
    }

    /** The bounty on each entry's head: its share of the entry fee. */
    private long bountyAmount() {
        return entryFee() * node.path("bounty").asInt() / 100;
    }

    private long blind(int level) {
        return node.path("blind").asLong() << (level - 1);
    }

    private List<Entry> active() {
        List<Entry> active = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.place == 0) {
                active.add(entry);
            }
        }
        return active;
    }

    private Entry activeEntry(StandInWorld.Account account) {
        for (Entry entry : active()) {
            if (entry.account == account) {
                return entry;
            }
        }
        return null;
    }

    private Entry entry(int playerId) {
        for (Entry entry : active()) {
            if (entry.playerId == playerId) {
                return entry;
            }
        }
        return null;
    }

    // Runs

    /** A new run takes registrations; a scheduled one starts after the world's scheduled start time. */
    private void openRun() {
        entries.clear();
        rebuyOffers.clear();
        addOnOffers.clear();
        reEntryOffers.clear();
        for (StandInWorld.Account account : world.accounts()) {
            account.registered.remove(id);
        }
        cancel(levelTask);
        table = null;
        blocks = null;
        level = 0;
        bought = 0;
        handForHand = false;
        status = TourneyStatus.REGISTRATION_OPEN.getValue();
        if (type == TableType.TOURNAMENT) {
            startIn(world.scheduledStartMillis);
        }
    }

    /** The start of a scheduled tournament's open run, this long from now. */
    void startIn(long millis) {
        if (type != TableType.TOURNAMENT || status != TourneyStatus.REGISTRATION_OPEN.getValue()) {
            return;
        }
        cancel(startTask);
        start = System.currentTimeMillis() + millis;
        startTask = world.loop.schedule(this::begin, millis, TimeUnit.MILLISECONDS);
    }

    private static void cancel(ScheduledFuture<?> task) {
        if (task != null) {
            task.cancel(false);
        }
    }

    /** Whether the account may register now (or unregister): while registration is open, or late (again, with re-entry). */
    boolean canRegister(StandInWorld.Account account, boolean register) {
        boolean registered = account.registered.contains(id);
        if (!register) {
            return registered && status == TourneyStatus.REGISTRATION_OPEN.getValue();
        }
        if (status == TourneyStatus.REGISTRATION_OPEN.getValue()) {
            return !registered && entries.size() < maxPlayers();
        }
        return status == TourneyStatus.RUNNING_WITH_LATE_REGISTRATION.getValue() && activeEntry(account) == null
                && (!registered || node.path("reEntry").asBoolean()) && active().size() < maxPlayers();
    }

    /**
     * The account registered (its entry fee paid) or unregistered. A late one is seated at once; the first client in a
     * Sit &amp; Go or Spin &amp; Go has the stand-in fill the other seats a short while later.
     */
    void registered(StandInWorld.Account account, boolean register) {
        if (!register) {
            entries.removeIf(entry -> entry.account == account);
            if (type != TableType.TOURNAMENT && entries.isEmpty()) {
                cancel(startTask);
            }
            return;
        }
        Entry entry = new Entry(account.id, account.username, account, startupChips());
        entries.add(entry);
        if (status == TourneyStatus.RUNNING_WITH_LATE_REGISTRATION.getValue()) {
            reEntryOffers.removeIf(out -> out.account == account);
            table.seat(entry.playerId, entry.name, account, entry.chips);
            if (account.connection != null) {
                table.join(account.connection);
            }
            table.startHandIfReady();
        } else if (type != TableType.TOURNAMENT) {
            cancel(startTask);
            startTask = world.loop.schedule(this::begin, entries.size() == maxPlayers() ? 0 : world.tournamentFillMillis,
                    TimeUnit.MILLISECONDS);
        }
    }

    /** The start: the stand-in's players fill the field, everyone is seated and the registered clients get the table. */
    private void begin() {
        if (status != TourneyStatus.REGISTRATION_OPEN.getValue()) {
            return;
        }
        boolean clients = false;
        for (Entry entry : entries) {
            clients |= entry.account != null;
        }
        if (!clients) {
            startIn(world.scheduledStartMillis);
            broadcastSummary();
            return;
        }
        int field = type == TableType.TOURNAMENT ? Math.max(SCHEDULED_FIELD, entries.size()) : maxPlayers();
        for (int n = 0; entries.size() < field; n++) {
            entries.add(new Entry(900_000 + id * 100 + n, "Stand-in " + NAMES[n % NAMES.length], null, startupChips()));
        }
        status = node.path("lateRegistrationDuration").asInt() > 0
                ? TourneyStatus.RUNNING_WITH_LATE_REGISTRATION.getValue() : TourneyStatus.RUNNING_REGISTRATION_CLOSED.getValue();
        start = System.currentTimeMillis();
        level = 1;
        table = new StandInTable(world, id, node.path("name").asText(), node.path("variant").asInt(), node.path("limit").asInt(),
                node.path("currency").asInt(), blind(1), maxPlayers());
        table.tournament = this;
        table.empty(blind(1));
        for (Entry entry : entries) {
            table.seat(entry.playerId, entry.name, entry.account, entry.chips);
        }
        if (bountyAmount() > 0) {
            newBoard();
        }
        levelEnds = start + world.blindLevelMillis;
        levelTask = world.loop.scheduleAtFixedRate(this::nextLevel, world.blindLevelMillis, world.blindLevelMillis, TimeUnit.MILLISECONDS);
        broadcastSummary();
        for (Entry entry : entries) {
            if (entry.account != null && entry.account.connection != null) {
                table.join(entry.account.connection);
            }
        }
        if (blocks != null) {
            table.broadcast(event(ServerMessageData.BATTLE_SHIPS_BOARD_INFO, "battleShipsBoardInfo", board()));
        }
        updateHandForHand();
        table.startHandIfReady();
    }

    /** The blinds double; late registration ends after its levels; the add-on is offered after its level. */
    void nextLevel() {
        level++;
        levelEnds = System.currentTimeMillis() + world.blindLevelMillis;
        table.setSmallBlind(blind(level));
        table.broadcast(event(ServerMessageData.BLIND_LEVEL, "blindLevel", obj("idTable", id, "smallBlindAmount", blind(level),
                "anteAmount", 0)));
        int lateLevels = node.path("lateRegistrationDuration").asInt() / Math.max(1, node.path("periodDuration").asInt());
        if (status == TourneyStatus.RUNNING_WITH_LATE_REGISTRATION.getValue() && level > lateLevels) {
            status = TourneyStatus.RUNNING_REGISTRATION_CLOSED.getValue();
            // Those who did not enter again are out for good.
            for (Entry out : reEntryOffers) {
                result(out);
            }
            reEntryOffers.clear();
            checkEnd();
        }
        if (node.path("addOn").asBoolean() && level == node.path("addonBreakOn").asInt() + 1) {
            node.put("addonTimestamp", System.currentTimeMillis() + OFFER_SECONDS * 1000L);
            for (Entry entry : active()) {
                if (entry.account != null && entry.account.connection != null) {
                    addOnOffers.put(entry.account.id, entry);
                    entry.account.connection.sendEvents(List.of(event(ServerMessageData.ASK_PLAYER_ADD_ON, "askPlayerAddOn",
                            obj("idTable", id, "idTournament", id))));
                }
            }
            world.loop.schedule(addOnOffers::clear, OFFER_SECONDS, TimeUnit.SECONDS);
        }
        // Unless the run ended (checkEnd sent the summaries and opened the next run, without a table).
        if (table != null) {
            broadcastSummary();
        }
    }

    /**
     * A hand ended at the table: whose chips are gone is out (or offered a rebuy first), the knocker of a bounty
     * tournament gets a shot at the board; the last one standing wins.
     */
    void handEnded(int winnerId) {
        // An offer taken with one rebuy (a double rebuy's second comes with it) ends with the hand played after it.
        rebuyOffers.values().removeIf(offered -> offered.offerRebuys > 0);
        List<Entry> busted = new ArrayList<>();
        for (Entry entry : active()) {
            long chips = table.chips(entry.playerId);
            if (chips >= 0) {
                entry.chips = chips;
            }
            if (chips == 0 && !rebuyOffers.containsValue(entry)) {
                busted.add(entry);
            }
        }
        for (Entry entry : busted) {
            if (entry.account != null && entry.account.connection != null && level <= node.path("reBuyPeriod").asInt()
                    && entry.rebuys < node.path("reBuyNbLimit").asInt()) {
                offerRebuy(entry);
            } else {
                out(entry, winnerId);
            }
        }
        if (!busted.isEmpty()) {
            afterOut();
        }
    }

    private void afterOut() {
        updateHandForHand();
        checkEnd();
        // Unless the run ended (checkEnd sent the summaries and opened the next run, without a table).
        if (table != null) {
            broadcastSummary();
        }
    }

    /** The entry is out: its place is the number still in. A client gets his result, or the re-entry offer. */
    private void out(Entry entry, int knockerId) {
        entry.place = active().size();
        entry.chips = 0;
        if (bountyAmount() > 0) {
            table.broadcast(event(ServerMessageData.BOUNTY_RING_COLLECTED, "bountyRingCollected",
                    obj("idTable", id, "idPlayer", entry.playerId, "bounty", bountyAmount())));
            Entry knocker = entry(knockerId);
            if (knocker != null && blocks != null) {
                knocker.bullets++;
                askToHit(knocker);
            }
        }
        table.unseat(entry.playerId);
        if (entry.account == null) {
            return;
        }
        if (node.path("reEntry").asBoolean() && status == TourneyStatus.RUNNING_WITH_LATE_REGISTRATION.getValue()
                && entry.account.connection != null) {
            reEntryOffers.add(entry);
            entry.account.connection.sendEvents(List.of(event(ServerMessageData.ASK_PLAYER_RE_ENTRY, "askPlayerReEntry",
                    obj("idTable", id, "idPlayer", entry.playerId))));
        } else {
            result(entry);
        }
    }

    /** The places paid: one up to five entries, two up to eight, else three. */
    private int paid() {
        return entries.size() <= 5 ? 1 : entries.size() <= 8 ? 2 : 3;
    }

    /** The prize pool: the buy-ins less their bounties, and what rebuys and add-ons added. */
    private long pool() {
        return entries.size() * (entryFee() - bountyAmount()) + bought;
    }

    private long prize(int place) {
        return place >= 1 && place <= paid() ? pool() * SHARES[paid() - 1][place - 1] / 100 : 0;
    }

    /** TOURNAMENT_END_RESULT to the client: his place and prize (paid to his balance). */
    private void result(Entry entry) {
        long prize = prize(entry.place);
        if (prize > 0) {
            world.transact(entry.account, "TournamentWinner", "tournaments", node.path("name").asText(),
                    node.path("currency").asInt(), prize);
            world.sendBalances(entry.account);
        }
        if (entry.account.connection != null) {
            entry.account.connection.sendEvents(List.of(event(ServerMessageData.TOURNAMENT_END_RESULT, "tournamentEndResult",
                    obj("idTournament", id, "position", entry.place, "numberOfPlayers", entries.size(), "moneyWon", prize,
                            "playerData", obj("id", entry.playerId, "name", entry.name, "bountyEarned", entry.bountyEarned)))));
        }
    }

    /**
     * The end, once one is left, or no client is left in (the stand-in's players then finish in the order of their
     * chips) and no offer waits: the places, the completed summary, the next run, and the Spin &amp; Go's play-again offer.
     */
    private void checkEnd() {
        List<Entry> in = active();
        boolean clientIn = false;
        for (Entry entry : in) {
            clientIn |= entry.account != null;
        }
        if (table == null || (in.size() > 1 && clientIn) || !reEntryOffers.isEmpty() || !rebuyOffers.isEmpty()) {
            return;
        }
        in.sort(Comparator.comparingLong((Entry entry) -> entry.chips).reversed());
        for (int i = in.size() - 1; i >= 0; i--) {
            in.get(i).place = i + 1;
            if (in.get(i).account != null) {
                result(in.get(i));
            }
        }
        status = TourneyStatus.COMPLETED.getValue();
        ended = System.currentTimeMillis();
        updateHandForHand();
        broadcastSummary();
        Set<StandInWorld.Account> players = new LinkedHashSet<>();
        for (Entry entry : entries) {
            if (entry.account != null) {
                players.add(entry.account);
            }
        }
        openRun();
        broadcastSummary();
        if (type == TableType.SPIN_N_GO) {
            for (StandInWorld.Account account : players) {
                if (account.connection != null) {
                    playAgainOffers.add(account.id);
                    account.connection.sendEvents(List.of(event(ServerMessageData.PLAY_AGAIN_TOURNAMENT, "playAgainTournament",
                            obj("tableId", id, "templateId", id, "entryFee", entryFee()))));
                }
            }
        }
    }

    /** Whether the account took the play-again offer with this registration (the offer is used up). */
    boolean playAgainTaken(StandInWorld.Account account) {
        return playAgainOffers.remove(account.id);
    }

    /** Hand-for-hand while one more than the places paid is left, in a scheduled tournament. */
    private void updateHandForHand() {
        boolean on = type == TableType.TOURNAMENT && status != TourneyStatus.COMPLETED.getValue() && active().size() == paid() + 1;
        if (on != handForHand) {
            handForHand = on;
            table.broadcast(event(ServerMessageData.HAND_FOR_HAND, "handForHand", obj("idTournament", id, "enabled", on)));
        }
    }

    // Rebuys and add-ons

    private void offerRebuy(Entry entry) {
        entry.offerRebuys = 0;
        rebuyOffers.put(entry.account.id, entry);
        entry.account.connection.sendEvents(List.of(event(ServerMessageData.ASK_PLAYER_REBUY, "askPlayerRebuy",
                obj("idTable", id, "pauseDuration", OFFER_SECONDS))));
        int rebuys = entry.rebuys;
        world.loop.schedule(() -> {
            if (rebuyOffers.get(entry.account.id) == entry && entry.rebuys == rebuys) {
                rebuyOffers.remove(entry.account.id);
                declined(entry);
            }
        }, OFFER_SECONDS, TimeUnit.SECONDS);
    }

    /** A rebuy not taken: a player without chips is out. */
    private void declined(Entry entry) {
        if (entry.place == 0 && table.chips(entry.playerId) == 0) {
            out(entry, 0);
            // Outside a hand's end the table is told his seat is gone.
            table.sendTableInformation();
            afterOut();
        }
    }

    /** BUY_CHIPS at the table: the answer to the rebuy (a double one is two) or add-on offer. */
    private void buy(StandInWorld.Account account, boolean accept) {
        boolean rebuy = rebuyOffers.containsKey(account.id);
        Entry entry = rebuy ? rebuyOffers.get(account.id) : addOnOffers.remove(account.id);
        if (entry == null) {
            return;
        }
        long fee = rebuy ? node.path("rebuyFee").asLong() : entryFee();
        long price = fee + (node.path("noFeesOnRebuyAndAddOn").asBoolean() ? 0 : Math.round(fee * node.path("houseFeePercentage").asDouble()));
        int currency = node.path("currency").asInt();
        if (!accept || account.balances.getOrDefault(currency, 0L) < price) {
            if (accept) {
                StandInWorld.error(account.connection, ErrorType.NOT_ENOUGH_FUNDS_ERROR, "Not enough funds");
            }
            if (rebuy) {
                rebuyOffers.remove(account.id);
                declined(entry);
            }
            return;
        }
        world.transact(account, rebuy ? "TournamentRebuy" : "TournamentAddon", "tournaments", node.path("name").asText(), currency, -price);
        world.sendBalances(account);
        bought += fee;
        if (rebuy) {
            // One offer taken is one rebuy of the limit, a double rebuy (two stacks for two fees) too
            if (entry.offerRebuys == 0) {
                entry.rebuys++;
            }
            if (++entry.offerRebuys == (node.path("doubleRebuy").asBoolean() ? 2 : 1)) {
                rebuyOffers.remove(account.id);
            }
        }
        table.addChips(entry.playerId, rebuy ? startupChips() : 2 * startupChips());
        broadcastSummary();
        table.startHandIfReady();
    }

    // The mystery bounty board

    private void newBoard() {
        int size = BOARD * BOARD;
        blocks = new String[size];
        blockShares = new int[size];
        opened = new boolean[size];
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            blocks[i] = "EMPTY";
            free.add(i);
        }
        for (int i = 0; i < ROCKS + PRIZES.length; i++) {
            int block = free.remove(world.random.nextInt(free.size()));
            blocks[block] = i < ROCKS ? "ROCK" : "PRIZE";
            opened[block] = i < ROCKS;
            blockShares[block] = i < ROCKS ? 0 : PRIZES[i - ROCKS];
        }
    }

    /** BATTLE_SHIPS_BOARD_INFO: rocks and opened blocks show what they are, the others are hidden. */
    private ObjectNode board() {
        List<List<ObjectNode>> rows = new ArrayList<>();
        for (int row = 0; row < BOARD; row++) {
            List<ObjectNode> blocksOfRow = new ArrayList<>();
            for (int column = 0; column < BOARD; column++) {
                int block = row * BOARD + column;
                blocksOfRow.add(obj("blockId", block, "type", opened[block] ? blocks[block] : "HIDDEN"));
            }
            rows.add(blocksOfRow);
        }
        return obj("idTournament", id, "boardState", obj("boardBlockInfoArray", rows));
    }

    /** The board's prize levels: how many blocks hold each share of the bounty pool, and what it pays now. */
    private ObjectNode prizeTable() {
        Map<Integer, Integer> blocksByShare = new TreeMap<>(Collections.reverseOrder());
        for (int share : PRIZES) {
            blocksByShare.merge(share, 1, Integer::sum);
        }
        ObjectNode currency = world.currency(node.path("currency").asInt());
        List<ObjectNode> levels = new ArrayList<>();
        for (Map.Entry<Integer, Integer> level : blocksByShare.entrySet()) {
            long prize = blockPrize(level.getKey());
            levels.add(obj("count", String.valueOf(level.getValue()), "percent", level.getKey() + "%", "prize", currency.path("symbol").asText()
                    + BigDecimal.valueOf(prize).movePointLeft(currency.path("decimals").asInt()).stripTrailingZeros().toPlainString()));
        }
        return obj("idTournament", id, "prizeTableList", levels);
    }

    /** What a prize block holding this share (per cent) of the bounty pool pays. */
    private long blockPrize(int share) {
        return Math.max(entries.size(), 1) * bountyAmount() * share / 100;
    }

    /** A shot for the knocker: a client is asked (then it goes off by itself when his time is up), the stand-in's shoot. */
    private void askToHit(Entry entry) {
        if (entry.account == null || entry.account.connection == null) {
            hit(entry, firstHidden());
            return;
        }
        long until = System.currentTimeMillis() + OFFER_SECONDS * 1000L;
        entry.account.connection.sendEvents(List.of(event(ServerMessageData.BATTLE_SHIPS_ASK_TO_HIT, "battleShipsAskToHit",
                obj("idTournament", id, "remainingTimeInMillis", until))));
        int bullets = entry.bullets;
        world.loop.schedule(() -> {
            if (entries.contains(entry) && entry.bullets == bullets && entry.bullets > 0 && firstHidden() >= 0
                    && entry.account.connection != null) {
                int block = firstHidden();
                entry.account.connection.sendEvents(List.of(event(ServerMessageData.BATTLE_SHIPS_AUTO_HIT, "battleShipsAutoHit",
                        obj("idTournament", id, "blockId", block))));
                hit(entry, block);
            }
        }, OFFER_SECONDS, TimeUnit.SECONDS);
    }

    private int firstHidden() {
        for (int i = 0; blocks != null && i < blocks.length; i++) {
            if (!opened[i]) {
                return i;
            }
        }
        return -1;
    }

    /** BATTLE_SHIPS_HIT of a client: the answer, then the block opens as {@link #hit(Entry, int)} does. */
    void hit(StandInWorld.Account account, int blockId) {
        Entry entry = activeEntry(account);
        String error = table == null || blocks == null ? "TABLE_DOES_NOT_EXIST" : entry == null ? "BATTLE_SHIP_HIT_REJECTED_UNKNOWN_PLAYER"
                : entry.bullets == 0 ? "BATTLE_SHIP_HIT_REJECTED_NO_TOKEN" : blockId < 0 || blockId >= blocks.length ? "BATTLE_SHIP_WRONG_ID"
                : "ROCK".equals(blocks[blockId]) ? "BATTLE_SHIP_HIT_REJECTED_ROCK_FIELD"
                : opened[blockId] ? "BATTLE_SHIP_HIT_REJECTED_FIELD_OPENED" : "NO_ERROR";
        account.connection.sendEvents(List.of(event(ServerMessageData.BATTLE_SHIPS_HIT, "battleShipsHit",
                obj("blockId", blockId, "errorCode", error))));
        if (error.equals("NO_ERROR")) {
            hit(entry, blockId);
        }
    }

    /** The block opens; a prize block pays its share of the bounty pool to the shooter (BOUNTY_RING). */
    private void hit(Entry entry, int block) {
        if (block < 0 || entry.bullets == 0) {
            return;
        }
        entry.bullets--;
        opened[block] = true;
        if (blockShares[block] > 0) {
            long prize = blockPrize(blockShares[block]);
            entry.bountyEarned += prize;
            table.broadcast(event(ServerMessageData.BOUNTY_RING, "bountyRing", obj("idTable", id, "idPlayer", entry.playerId, "bounty", prize)));
            if (entry.account != null) {
                world.transact(entry.account, "TournamentWinner", "tournaments", node.path("name").asText(), node.path("currency").asInt(), prize);
                world.sendBalances(entry.account);
            }
        }
        table.broadcast(event(ServerMessageData.BATTLE_SHIPS_BOARD_INFO, "battleShipsBoardInfo", board()));
        table.sendTableInformation();
        if (entry.bullets > 0) {
            askToHit(entry);
        }
    }

    // What the clients see

    /** The tournament's requests at its table; false for those the table answers itself. */
    boolean handle(StandInTable from, StandInWorld.Account account, RequestType request, JsonNode data) {
        if (request == RequestType.LEAVE_TABLE) {
            // The player stays in: the table plays his turns while he is away.
            from.unwatch(account.connection);
            return true;
        }
        if (request == RequestType.BUY_CHIPS) {
            if (from == table) {
                buy(account, data.path("accept").asBoolean());
            }
            return true;
        }
        return false;
    }

    /** TABLE_OPEN of the tournament's table. */
    ObjectNode tableOpen(StandInWorld.Account account, boolean sitting) {
        return obj("tableId", id, "tableType", type.getValue(), "sitting", sitting, "tournamentSummaries", summary(account));
    }

    /** A seated player as the table shows him, with his rebuys and, in a bounty tournament, his bounty and shots. */
    ObjectNode player(ObjectNode player, int playerId) {
        Entry entry = entry(playerId);
        if (entry != null) {
            player.put("nbRebuy", entry.rebuys);
            if (bountyAmount() > 0) {
                player.put("bounty", bountyAmount()).put("bountyEarned", entry.bountyEarned);
                player.set("battleShipsToken", obj("earnedTokensCount", entry.bullets));
            }
        }
        return player;
    }

    /** The summary as the account sees it: the run's status, players, chips, tables and prize pool. */
    ObjectNode summary(StandInWorld.Account account) {
        ObjectNode summary = node.deepCopy();
        List<ObjectNode> players = new ArrayList<>();
        for (Entry entry : entries) {
            players.add(obj("idPlayer", entry.playerId, "idTable", table != null && entry.place == 0 ? id : 0, "nbChips", entry.chips));
        }
        boolean running = table != null && status != TourneyStatus.COMPLETED.getValue();
        summary.put("status2", status).put("nbPlayerRegistered", entries.size()).put("playerCount", entries.size())
                .put("nbPlayersActive", running ? active().size() : 0).put("totalPrizePool", pool())
                .put("imRegistered", account != null && account.registered.contains(id));
        if (type == TableType.TOURNAMENT || table != null) {
            summary.put("dateStarting", date(start)).put("startIn", Math.max(0, start - System.currentTimeMillis()));
        }
        if (running) {
            summary.put("blindLevel", level).put("blindIncreaseTimestamp", levelEnds)
                    .set("blindLevelData", obj("idTable", id, "smallBlindAmount", blind(level), "anteAmount", 0));
        }
        if (status == TourneyStatus.COMPLETED.getValue()) {
            summary.put("tournamentDateTimeEnded", date(ended));
        }
        summary.set("tournamentInformationData", obj("idTournament", id, "playerDataList", players));
        if (bountyAmount() > 0) {
            summary.set("mysteryBountyPrizeTable", prizeTable());
        }
        return summary;
    }

    /** The summary to every client logged in. */
    void broadcastSummary() {
        for (StandInConnection connection : world.online()) {
            connection.send(ResponseType.TOURNAMENT_SUMMARY, summary(connection.account));
        }
    }

    /** A server date: UTC, as the app reads it. */
    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
