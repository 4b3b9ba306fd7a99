package com.melsaro.mobilepoker.ui.table.data;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.MixVariantTableData;
import com.melsaro.mobilepoker.communication.server.messages.response.PlayerStatistic;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.AskQuestionData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsAskToHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsBoardInfoData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.EndOfHandData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStrengthData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayAgainTournament;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableInformationData;
import com.melsaro.mobilepoker.util.PokerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's state of one open table: the lobby summaries it was opened with, the last table
 * information and turn the server sent, and what the server and the user changed since (bets being
 * chosen, questions and offers pending, chat and hand log, HUD). PokerData keeps one per open table
 * and updates it as the table's events arrive; the screens read it.
 */
public class TableData {

    private TableSummariesData<?> tableSummariesData;
    private final CurrencyData currencyData;
    private final int myPlayerId;
    private CardSortType cardSortType;
    /**
     * The game being played; it changes on mixed tables.
     */
    private int variant;

    private TableInformationData tableInformation;
    /**
     * Nobody's turn until the first PLAYER_TURN_CHANGE; the controls read it without a null check.
     */
    private PlayerTurnChangeData playerTurnChangeData = new PlayerTurnChangeData();
    private HandStrengthData handStrengthData;
    private HandStrengthData secondHandStrengthData;
    private MixVariantTableData mixVariantTableData;
    /**
     * The most a player can lose in a hand of a cap game.
     */
    private long cap;

    /**
     * The table shows a recorded hand, not a live game.
     */
    private boolean handReplay;
    private boolean handReplayPlaying;
    /**
     * Someone went all in during the current hand.
     */
    private boolean allIn;

    private long raiseBet;
    private long checkCallBet;
    private boolean userPressedBigBlind;

    private AskQuestionData askQuestion;
    private AskPlayerAddOnData askPlayerAddOnData;
    private PlayerRebuyData playerRebuyData;
    private PlayAgainTournament playAgainTournament;
    /**
     * Seconds the player has to buy chips after taking a seat.
     */
    private int buyChipsTime;
    private boolean handForHandEnabled;

    /**
     * The table allows straddles.
     */
    private boolean straddleEnabled;
    /**
     * The player chose to straddle at this table.
     */
    private boolean straddleOnForTable;

    private boolean rabbitHuntingActive;
    private int numberOfFreeRabbitHuntRequests;
    private int rabbitHuntingChargeAmount;
    // Never null: the table screen switches on it before any offer has come.
    private RabbitHuntingChargeType rabbitHuntingChargeType = RabbitHuntingChargeType.BigBlind;
    private CurrencyData rabbitHuntingCurrency;

    /**
     * The prize multiplier a Spin & Go drew, -1 once the spinner showing it was shown.
     */
    private int spinNGoMultiplier = -1;
    private ArrayList<Integer> possibleMultipliers = new ArrayList<>();

    private final Map<Integer, PlayerVpip> playersVpip = new HashMap<>();
    /**
     * When the seat change a spell offers ends, in epoch milliseconds; 0 when none is offered.
     */
    private long spellSeatChangeExpirationTime;

    private final ArrayList<ChatData> chatHistory = new ArrayList<>();
    private int emoticonCount;
    private final List<LogEvent> logEvents = new ArrayList<>();
    private List<PlayerStatistic> playerStatistics = new ArrayList<>();

    private BattleShipsAskToHitData myAskToHitData;
    private BattleShipsBoardInfoData battleShipsBoardInfoData;

    /**
     * @param tableSummariesData the summaries the table was opened with
     * @param currencyData       the currency of the table (of the summaries)
     * @param myPlayerId         the user's player id
     * @param cardSortType       how the user wants his cards ordered
     */
    public TableData(TableSummariesData<?> tableSummariesData, CurrencyData currencyData, int myPlayerId,
                     CardSortType cardSortType) {
        this.tableSummariesData = tableSummariesData;
        this.currencyData = currencyData;
        this.myPlayerId = myPlayerId;
        this.cardSortType = cardSortType;
        this.variant = tableSummariesData.getVariant();
    }

    public TableSummariesData<?> getTableSummariesData() {
        return tableSummariesData;
    }

    public void setTableSummariesData(TableSummariesData<?> tableSummariesData) {
        this.tableSummariesData = tableSummariesData;
    }

    public CurrencyData getCurrencyData() {
        return currencyData;
    }

    /**
     * Null until the first table information arrives.
     */
    public TableInformationData getTableInformation() {
        return tableInformation;
    }

    public void setTableInformation(TableInformationData tableInformation) {
        this.tableInformation = tableInformation;
    }

    public int getMyPlayerId() {
        return myPlayerId;
    }

    public boolean isMe(int playerId) {
        return playerId == myPlayerId;
    }

    /**
     * The seated player with this id; null if nobody with it sits here or no table information
     * arrived yet.
     */
    public PlayerData getPlayer(int playerId) {
        if (tableInformation == null || tableInformation.getPlayers() == null) {
            return null;
        }
        for (PlayerData player : tableInformation.getPlayers()) {
            if (player.getId() == playerId) {
                return player;
            }
        }
        return null;
    }

    /**
     * The user's seat; null while he only watches.
     */
    public PlayerData getMyData() {
        return getPlayer(myPlayerId);
    }

    public int getVariant() {
        return variant;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    public boolean isRing() {
        return tableSummariesData.isRing() && tableSummariesData.getType() != TableType.PLAY_NOW.getValue();
    }

    /**
     * Any table with ring summaries.
     */
    public boolean isRingOrPlayNow() {
        return tableSummariesData.isRing();
    }

    /**
     * Tournament, Sit & Go or Spin & Go.
     */
    public boolean isAnyTournament() {
        return tableSummariesData.isAnyTournament();
    }

    public CardConfig getCardConfig() {
        return new CardConfig(cardSortType,
                PokerUtil.shouldNotUseSideCards(variant),
                PokerUtil.isDrawVariantWithOnly1Draw(this) || PokerUtil.isDrawVariantWith3Draw(this));
    }

    public void setCardSortType(CardSortType cardSortType) {
        this.cardSortType = cardSortType;
    }

    public MixVariantTableData getMixVariantTableData() {
        return mixVariantTableData;
    }

    public void setMixVariantTableData(MixVariantTableData mixVariantTableData) {
        this.mixVariantTableData = mixVariantTableData;
    }

    public long getCap() {
        return cap;
    }

    public void setCap(long cap) {
        this.cap = cap;
    }

    /**
     * Set from the replay flag of the server messages that update the table
     * (ServerMessageData.isHandReplay()).
     */
    public boolean isHandReplay() {
        return handReplay;
    }

    public void setHandReplay(boolean handReplay) {
        this.handReplay = handReplay;
    }

    public boolean isHandReplayPlaying() {
        return handReplayPlaying;
    }

    public void setHandReplayPlaying(boolean handReplayPlaying) {
        this.handReplayPlaying = handReplayPlaying;
    }

    public PlayerTurnChangeData getPlayerTurnChangeData() {
        return playerTurnChangeData;
    }

    public void setPlayerTurnChangeData(PlayerTurnChangeData playerTurnChangeData) {
        this.playerTurnChangeData = playerTurnChangeData;
    }

    /**
     * Marks the player as having acted in the current betting round.
     */
    public void setPlayerPlayedInThisRound(int playerId) {
        PlayerData player = getPlayer(playerId);
        if (player != null) {
            player.setAlreadyPlayedInThisRound(true);
        }
    }

    /**
     * The hand is over: nobody has acted in the next one yet, the hand's strengths are gone and the
     * bets the user chose no longer apply.
     */
    public void parseHandEndData(EndOfHandData endOfHandData) {
        if (tableInformation != null && tableInformation.getPlayers() != null) {
            for (PlayerData player : tableInformation.getPlayers()) {
                player.setAlreadyPlayedInThisRound(false);
            }
        }
        handStrengthData = null;
        secondHandStrengthData = null;
        raiseBet = 0;
        checkCallBet = 0;
    }

    public void allIn() {
        allIn = true;
    }

    /**
     * Called when a new hand starts.
     */
    public void allInFinished() {
        allIn = false;
    }

    public boolean isAllIn() {
        return allIn;
    }

    /**
     * The raise amount the user chose (slider, keyboard or preset), sent when he raises.
     */
    public long getRaiseBet() {
        return raiseBet;
    }

    public void setRaiseBet(long raiseBet) {
        this.raiseBet = raiseBet;
    }

    /**
     * The check or call amount, sent when the user checks or calls.
     */
    public long getCheckCallBet() {
        return checkCallBet;
    }

    public void setCheckCallBet(long checkCallBet) {
        this.checkCallBet = checkCallBet;
    }

    public boolean didUserPressBigBlind() {
        return userPressedBigBlind;
    }

    /**
     * The user asked to post the big blind to enter the game.
     */
    public void userPressedBigBlind() {
        userPressedBigBlind = true;
    }

    public HandStrengthData getHandStrengthData() {
        return handStrengthData;
    }

    public void setHandStrengthData(HandStrengthData handStrengthData) {
        this.handStrengthData = handStrengthData;
    }

    /**
     * The strength on the second board (double board, run it twice).
     */
    public HandStrengthData getSecondHandStrengthData() {
        return secondHandStrengthData;
    }

    public void setSecondHandStrengthData(HandStrengthData secondHandStrengthData) {
        this.secondHandStrengthData = secondHandStrengthData;
    }

    /**
     * The yes/no question pending at this table; null when none is.
     */
    public AskQuestionData getAskQuestion() {
        return askQuestion;
    }

    public void setAskQuestion(AskQuestionData askQuestion) {
        this.askQuestion = askQuestion;
    }

    /**
     * The add-on offer pending at this tournament table; null when none is.
     */
    public AskPlayerAddOnData getAskPlayerAddOnData() {
        return askPlayerAddOnData;
    }

    public void setAskPlayerAddOnData(AskPlayerAddOnData askPlayerAddOnData) {
        this.askPlayerAddOnData = askPlayerAddOnData;
    }

    /**
     * The rebuy offer pending; null when none is (or once answered).
     */
    public PlayerRebuyData getPlayerRebuyData() {
        return playerRebuyData;
    }

    public void setPlayerRebuyData(PlayerRebuyData playerRebuyData) {
        this.playerRebuyData = playerRebuyData;
    }

    /**
     * The offer to play the finished tournament again; null when none is pending.
     */
    public PlayAgainTournament getPlayAgainTournament() {
        return playAgainTournament;
    }

    public void setPlayAgainTournament(PlayAgainTournament playAgainTournament) {
        this.playAgainTournament = playAgainTournament;
    }

    public int getBuyChipsTime() {
        return buyChipsTime;
    }

    public void setBuyChipsTime(int buyChipsTime) {
        this.buyChipsTime = buyChipsTime;
    }

    /**
     * The tournament plays hand for hand (every table waits for the others at the bubble).
     */
    public boolean isHandForHandEnabled() {
        return handForHandEnabled;
    }

    public void setHandForHandEnabled(boolean handForHandEnabled) {
        this.handForHandEnabled = handForHandEnabled;
    }

    public boolean shouldShowStraddleCommands() {
        return straddleEnabled;
    }

    public void setStraddleEnabled(boolean straddleEnabled) {
        this.straddleEnabled = straddleEnabled;
    }

    public boolean isStraddleOnForTable() {
        return straddleOnForTable;
    }

    public void setStraddleOnForTable(boolean straddleOnForTable) {
        this.straddleOnForTable = straddleOnForTable;
    }

    /**
     * The table offers to show the cards that would have come, after a hand ended early.
     */
    public boolean isRabbitHuntingActive() {
        return rabbitHuntingActive;
    }

    public void setRabbitHuntingActive(boolean rabbitHuntingActive) {
        this.rabbitHuntingActive = rabbitHuntingActive;
    }

    /**
     * Keeps a rabbit hunting offer and makes it active.
     */
    public void offerRabbitHunting(int numberOfFreeRabbitHuntRequests, RabbitHuntingChargeType chargeType,
                                   int chargeAmount, CurrencyData chargeCurrency) {
        this.numberOfFreeRabbitHuntRequests = numberOfFreeRabbitHuntRequests;
        this.rabbitHuntingChargeType = chargeType;
        this.rabbitHuntingChargeAmount = chargeAmount;
        this.rabbitHuntingCurrency = chargeCurrency;
        this.rabbitHuntingActive = true;
    }

    public int getNumberOfFreeRabbitHuntRequests() {
        return numberOfFreeRabbitHuntRequests;
    }

    /**
     * The price of a hunt once no free one is left, in minor units of getRabbitHuntingCurrency().
     */
    public int getRabbitHuntingChargeAmount() {
        return rabbitHuntingChargeAmount;
    }

    public RabbitHuntingChargeType getRabbitHuntingChargeType() {
        return rabbitHuntingChargeType;
    }

    public CurrencyData getRabbitHuntingCurrency() {
        return rabbitHuntingCurrency;
    }

    public int getSpinNGoMultiplier() {
        return spinNGoMultiplier;
    }

    public void setSpinNGoMultiplier(int spinNGoMultiplier) {
        this.spinNGoMultiplier = spinNGoMultiplier;
    }

    /**
     * The multipliers the Spin & Go spinner shows before it stops on getSpinNGoMultiplier().
     */
    public ArrayList<Integer> getPossibleMultipliers() {
        return possibleMultipliers;
    }

    public void setPossibleMultipliers(ArrayList<Integer> possibleMultipliers) {
        this.possibleMultipliers = possibleMultipliers;
    }

    /**
     * Null for a player the HUD has no VPIP for.
     */
    public PlayerVpip getVpipForPlayer(int playerId) {
        return playersVpip.get(playerId);
    }

    /**
     * Replaces the HUD's VPIPs with these, keyed by player id.
     */
    public void setPlayersVpip(Map<Integer, PlayerVpip> vpipByPlayerId) {
        playersVpip.clear();
        playersVpip.putAll(vpipByPlayerId);
    }

    public long getSpellSeatChangeExpirationTime() {
        return spellSeatChangeExpirationTime;
    }

    public void setSpellSeatChangeExpirationTime(long spellSeatChangeExpirationTime) {
        this.spellSeatChangeExpirationTime = spellSeatChangeExpirationTime;
    }

    /**
     * The table's chat, oldest first.
     */
    public ArrayList<ChatData> getChatHistory() {
        return chatHistory;
    }

    public void addChatMessage(ChatData chatData) {
        chatHistory.add(chatData);
    }

    /**
     * Emoticons the user sent at this table.
     */
    public int getEmoticonCount() {
        return emoticonCount;
    }

    public void setEmoticonCount(int emoticonCount) {
        this.emoticonCount = emoticonCount;
    }

    /**
     * The table's hand log, oldest first.
     */
    public List<LogEvent> getLogEvents() {
        return logEvents;
    }

    public void addLogEvent(LogEvent logEvent) {
        logEvents.add(logEvent);
    }

    public List<PlayerStatistic> getPlayerStatistics() {
        return playerStatistics;
    }

    public void setPlayerStatistics(List<PlayerStatistic> playerStatistics) {
        this.playerStatistics = playerStatistics;
    }

    /**
     * The battle ships hit the user is asked for; null when none is pending.
     */
    public BattleShipsAskToHitData getMyAskToHitData() {
        return myAskToHitData;
    }

    public void setMyAskToHitData(BattleShipsAskToHitData myAskToHitData) {
        this.myAskToHitData = myAskToHitData;
    }

    public BattleShipsBoardInfoData getBattleShipsBoardInfoData() {
        return battleShipsBoardInfoData;
    }

    public void setBattleShipsBoardInfoData(BattleShipsBoardInfoData battleShipsBoardInfoData) {
        this.battleShipsBoardInfoData = battleShipsBoardInfoData;
    }
}
