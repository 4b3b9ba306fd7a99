package com.melsaro.mobilepoker.communication.server.messages.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.AskQuestionData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BlindLevelData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BountyRingData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardDiscardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CommunityCardsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.EndOfHandData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GamePauseData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameStatusChangedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStartData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStrengthData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.InfoTableData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.JackpotWonData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.MoveToPotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayAgainTournament;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBidData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBuyChipsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerCallTimeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ReturnBackMoneyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SeatChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.RevealCardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellActivatedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellActivationInfoData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellExecutedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.StatsPlayerOnlineData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TablePlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableInformationData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TimeBankData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TournamentEndResultData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.WinnerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.AllInOrFoldData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsAskToHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsAutoHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsBoardInfoData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardsShownData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatErrorData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.EmoticonCountData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandForHandData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.MixTableVariantData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTakeSeatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TablePlayerEventData;
import com.melsaro.mobilepoker.ui.table.data.AskPlayerAddOnData;
import com.melsaro.mobilepoker.ui.table.data.PlayerRebuyData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.util.JsonUtil;

/**
 * One game event of a SERVER_MESSAGE: msgType (one of the constants below) says which event it is,
 * and the one field named for that event holds it, e.g. {"msgType": 3, "tableInformation": {...}}.
 */
public class ServerMessageData extends BaseObject {

    // Steps of a hand: a replay shows them one at a time.
    public static final int HAND_START = 1;
    public static final int GAME_STATUS_CHANGED = 2;
    public static final int PLAYER_TURN_CHANGE = 4;
    // The bids share the playerBid field; the type says which bid it was.
    public static final int CHECK = 7;
    public static final int BET = 8;
    public static final int CALL = 9;
    public static final int RAISE = 10;
    public static final int ALL_IN = 11;
    public static final int FOLD = 14;
    public static final int COMMUNITY_CARDS = 15;
    // Both share the moveToPot field.
    public static final int MOVE_TO_POT = 16;
    public static final int SPLIT_POT = 17;
    public static final int POT_RESULT = 18;
    // The three winner events share the winner field.
    public static final int WINNER_BY_STRONGEST_HAND = 19;
    public static final int WINNER_BY_SPLIT = 23;
    public static final int WINNER_BY_FOLD = 24;
    public static final int RETURN_BACK_MONEY = 25;
    public static final int REVEAL_CARD = 26;
    public static final int END_OF_HAND = 27;
    public static final int CARD_DISCARD = 28;

    // Not steps of a hand: a replay sends them at once with the next step.
    public static final int TABLE_INFORMATION = 3;
    public static final int PLAYER_STATUS = 5;
    public static final int INFO_TABLE = 6;
    public static final int BLIND_LEVEL = 12;
    public static final int GAME_PAUSE = 13;
    public static final int CHAT = 20;
    public static final int HAND_STRENGTH = 21;
    public static final int PLAYER_BUY_CHIPS = 22;
    public static final int PLAYER_CALL_TIME = 42;
    public static final int JACKPOT_WON = 44;
    public static final int BOUNTY_RING = 46;
    public static final int ASK_QUESTION = 59;
    public static final int STATS_PLAYER_ONLINE = 81;
    public static final int TOURNAMENT_END_RESULT = 9900;
    public static final int SPELL_ACTIVATED = 9902;
    public static final int SPELL_EXECUTED = 9903;

    // Helper-added events (100-199).
    public static final int PLAYER_EMOTICONS_MUTED = 100;
    public static final int PLAYER_EMOTICONS_UNMUTED = 101;
    public static final int ROCK_PLAYER = 103;
    public static final int PLAYER_TAKE_SEAT = 104;
    public static final int CARDS_SHOWN = 105;
    public static final int ASK_PLAYER_REBUY = 106;
    public static final int ASK_PLAYER_ADD_ON = 107;
    public static final int ASK_PLAYER_RE_ENTRY = 108;
    public static final int ALL_IN_OR_FOLD = 109;
    public static final int HAND_FOR_HAND = 110;
    public static final int EMOTICON_COUNT = 111;
    public static final int CHAT_ERROR = 112;
    public static final int BOUNTY_RING_COLLECTED = 113;
    public static final int MIX_TABLE_VARIANT = 114;
    public static final int BATTLE_SHIPS_BOARD_INFO = 115;
    public static final int BATTLE_SHIPS_ASK_TO_HIT = 116;
    public static final int BATTLE_SHIPS_AUTO_HIT = 117;
    public static final int BATTLE_SHIPS_HIT = 118;
    public static final int SECOND_HAND_STRENGTH = 119;
    // Table features (200-299).
    public static final int PLAY_AGAIN_TOURNAMENT = 200;
    public static final int PLAYER_INFO = 201;
    public static final int RABBIT_HUNTING = 202;
    public static final int SPELL_REJECTED = 203;
    public static final int NO_SPELL_ZONE = 204;
    public static final int TIME_BANK = 205;
    public static final int SEAT_CHANGE = 206;
    public static final int WAITING_PLAYER_SEATED = 207;

    private int msgType;
    private AskQuestionData askQuestion;
    private BlindLevelData blindLevel;
    private BountyRingData bountyRing;
    private CardDiscardData cardDiscard;
    private ChatData chat;
    private CommunityCardsData communityCards;
    private EndOfHandData endOfHand;
    private GamePauseData gamePause;
    private GameStatusChangedData gameStatusChanged;
    private HandStartData handStart;
    private HandStrengthData handStrength;
    private InfoTableData infoTable;
    private JackpotWonData jackpotWon;
    private MoveToPotData moveToPot;
    private PlayerBidData playerBid;
    private PlayerBuyChipsData playerBuyChips;
    private PlayerCallTimeData playerCallTime;
    private PlayerStatusData playerStatus;
    private PlayerTurnChangeData playerTurnChange;
    private PotData pot;
    private ReturnBackMoneyData returnBackMoney;
    private RevealCardData revealCard;
    private SpellActivatedData spellActivated;
    private SpellExecutedData spellExecuted;
    private StatsPlayerOnlineData statsPlayerOnline;
    private TableInformationData tableInformation;
    private TournamentEndResultData tournamentEndResult;
    private WinnerData winner;
    private TablePlayerEventData playerEmoticonsMute;
    private TablePlayerEventData rockPlayer;
    private PlayerTakeSeatData playerTakeSeat;
    private CardsShownData cardsShown;
    private PlayerRebuyData askPlayerRebuy;
    private AskPlayerAddOnData askPlayerAddOn;
    private TablePlayerEventData askPlayerReEntry;
    private AllInOrFoldData allInOrFold;
    private HandForHandData handForHand;
    private EmoticonCountData emoticonCount;
    private ChatErrorData chatError;
    private BountyRingData bountyRingCollected;
    private MixTableVariantData mixTableVariant;
    private BattleShipsBoardInfoData battleShipsBoardInfo;
    private BattleShipsAskToHitData battleShipsAskToHit;
    private BattleShipsAutoHitData battleShipsAutoHit;
    private BattleShipsHitData battleShipsHit;
    private PlayAgainTournament playAgainTournament;
    private TablePlayerData playerInfo;
    private TablePlayerData rabbitHunting;
    private SpellActivationInfoData spellRejected;
    private InfoTableData noSpellZone;
    private TimeBankData timeBank;
    private SeatChangeData seatChange;
    private InfoTableData waitingPlayerSeated;
    /**
     * Set on events of a hand replay: by the app on each replayed step, by the server on the replay table's
     * first information. Live events leave it out.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    private boolean handReplay;

    private ServerMessageData() {
    }

    /**
     * A copy of a recorded hand's event, marked as replayed, to send through the live message path.
     */
    public static ServerMessageData createHandReplayServerMessageData(ServerMessageData data) {
        // A deep copy, so the replayed event can be changed on its way without touching the recording.
        ServerMessageData copy = JsonUtil.fromJson(JsonUtil.toJson(data), ServerMessageData.class);
        copy.handReplay = true;
        return copy;
    }

    public int getMsgType() {
        return msgType;
    }

    public boolean isHandReplay() {
        return handReplay;
    }

    /**
     * The event of ASK_QUESTION; null for other types.
     */
    public AskQuestionData getAskQuestion() {
        return askQuestion;
    }

    /**
     * The event of BLIND_LEVEL; null for other types.
     */
    public BlindLevelData getBlindLevel() {
        return blindLevel;
    }

    /**
     * The event of BOUNTY_RING; null for other types.
     */
    public BountyRingData getBountyRing() {
        return bountyRing;
    }

    /**
     * The event of CARD_DISCARD; null for other types.
     */
    public CardDiscardData getCardDiscard() {
        return cardDiscard;
    }

    /**
     * The event of CHAT; null for other types.
     */
    public ChatData getChat() {
        return chat;
    }

    /**
     * The event of COMMUNITY_CARDS; null for other types.
     */
    public CommunityCardsData getCommunityCards() {
        return communityCards;
    }

    /**
     * The event of END_OF_HAND; null for other types.
     */
    public EndOfHandData getEndOfHand() {
        return endOfHand;
    }

    /**
     * The event of GAME_PAUSE; null for other types.
     */
    public GamePauseData getGamePause() {
        return gamePause;
    }

    /**
     * The event of GAME_STATUS_CHANGED; null for other types.
     */
    public GameStatusChangedData getGameStatusChanged() {
        return gameStatusChanged;
    }

    /**
     * The event of HAND_START; null for other types.
     */
    public HandStartData getHandStart() {
        return handStart;
    }

    /**
     * The event of HAND_STRENGTH; null for other types.
     */
    public HandStrengthData getHandStrength() {
        return handStrength;
    }

    /**
     * The event of INFO_TABLE; null for other types.
     */
    public InfoTableData getInfoTable() {
        return infoTable;
    }

    /**
     * The event of JACKPOT_WON; null for other types.
     */
    public JackpotWonData getJackpotWon() {
        return jackpotWon;
    }

    /**
     * The event of MOVE_TO_POT, SPLIT_POT; null for other types.
     */
    public MoveToPotData getMoveToPot() {
        return moveToPot;
    }

    /**
     * The event of CHECK, BET, CALL, RAISE, ALL_IN, FOLD; null for other types.
     */
    public PlayerBidData getPlayerBid() {
        return playerBid;
    }

    /**
     * The event of PLAYER_BUY_CHIPS; null for other types.
     */
    public PlayerBuyChipsData getPlayerBuyChips() {
        return playerBuyChips;
    }

    /**
     * The event of PLAYER_CALL_TIME; null for other types.
     */
    public PlayerCallTimeData getPlayerCallTime() {
        return playerCallTime;
    }

    /**
     * The event of PLAYER_STATUS; null for other types.
     */
    public PlayerStatusData getPlayerStatus() {
        return playerStatus;
    }

    /**
     * The event of PLAYER_TURN_CHANGE; null for other types.
     */
    public PlayerTurnChangeData getPlayerTurnChange() {
        return playerTurnChange;
    }

    /**
     * The event of POT_RESULT; null for other types.
     */
    public PotData getPot() {
        return pot;
    }

    /**
     * The event of RETURN_BACK_MONEY; null for other types.
     */
    public ReturnBackMoneyData getReturnBackMoney() {
        return returnBackMoney;
    }

    /**
     * The event of REVEAL_CARD; null for other types.
     */
    public RevealCardData getRevealCard() {
        return revealCard;
    }

    /**
     * The event of SPELL_ACTIVATED; null for other types.
     */
    public SpellActivatedData getSpellActivated() {
        return spellActivated;
    }

    /**
     * The event of SPELL_EXECUTED; null for other types.
     */
    public SpellExecutedData getSpellExecuted() {
        return spellExecuted;
    }

    /**
     * The event of STATS_PLAYER_ONLINE; null for other types.
     */
    public StatsPlayerOnlineData getStatsPlayerOnline() {
        return statsPlayerOnline;
    }

    /**
     * The event of TABLE_INFORMATION; null for other types.
     */
    public TableInformationData getTableInformation() {
        return tableInformation;
    }

    /**
     * The event of TOURNAMENT_END_RESULT; null for other types.
     */
    public TournamentEndResultData getTournamentEndResult() {
        return tournamentEndResult;
    }

    /**
     * The event of WINNER_BY_STRONGEST_HAND, WINNER_BY_SPLIT, WINNER_BY_FOLD; null for other types.
     */
    public WinnerData getWinner() {
        return winner;
    }

    /**
     * The event of PLAY_AGAIN_TOURNAMENT; null for other types.
     */
    public PlayAgainTournament getPlayAgainTournament() {
        return playAgainTournament;
    }

    /**
     * The event of PLAYER_INFO: the player whose info to show; null for other types.
     */
    public TablePlayerData getPlayerInfo() {
        return playerInfo;
    }

    /**
     * The event of RABBIT_HUNTING: the player who asked for it; null for other types.
     */
    public TablePlayerData getRabbitHunting() {
        return rabbitHunting;
    }

    /**
     * The event of SPELL_REJECTED; null for other types.
     */
    public SpellActivationInfoData getSpellRejected() {
        return spellRejected;
    }

    /**
     * The event of NO_SPELL_ZONE (only its tableId); null for other types.
     */
    public InfoTableData getNoSpellZone() {
        return noSpellZone;
    }

    /**
     * The event of TIME_BANK; null for other types.
     */
    public TimeBankData getTimeBank() {
        return timeBank;
    }

    /**
     * The event of SEAT_CHANGE; null for other types.
     */
    public SeatChangeData getSeatChange() {
        return seatChange;
    }

    /**
     * The event of WAITING_PLAYER_SEATED (only its tableId); null for other types.
     */
    public InfoTableData getWaitingPlayerSeated() {
        return waitingPlayerSeated;
    }

    /**
     * The event of PLAYER_EMOTICONS_MUTED, PLAYER_EMOTICONS_UNMUTED; null for other types.
     */
    public TablePlayerEventData getPlayerEmoticonsMute() {
        return playerEmoticonsMute;
    }

    /**
     * The event of ROCK_PLAYER; null for other types.
     */
    public TablePlayerEventData getRockPlayer() {
        return rockPlayer;
    }

    /**
     * The event of PLAYER_TAKE_SEAT; null for other types.
     */
    public PlayerTakeSeatData getPlayerTakeSeat() {
        return playerTakeSeat;
    }

    /**
     * The event of CARDS_SHOWN; null for other types.
     */
    public CardsShownData getCardsShown() {
        return cardsShown;
    }

    /**
     * The event of ASK_PLAYER_REBUY; null for other types.
     */
    public PlayerRebuyData getAskPlayerRebuy() {
        return askPlayerRebuy;
    }

    /**
     * The event of ASK_PLAYER_ADD_ON; null for other types.
     */
    public AskPlayerAddOnData getAskPlayerAddOn() {
        return askPlayerAddOn;
    }

    /**
     * The event of ASK_PLAYER_RE_ENTRY; null for other types.
     */
    public TablePlayerEventData getAskPlayerReEntry() {
        return askPlayerReEntry;
    }

    /**
     * The event of ALL_IN_OR_FOLD; null for other types.
     */
    public AllInOrFoldData getAllInOrFold() {
        return allInOrFold;
    }

    /**
     * The event of HAND_FOR_HAND; null for other types.
     */
    public HandForHandData getHandForHand() {
        return handForHand;
    }

    /**
     * The event of EMOTICON_COUNT; null for other types.
     */
    public EmoticonCountData getEmoticonCount() {
        return emoticonCount;
    }

    /**
     * The event of CHAT_ERROR; null for other types.
     */
    public ChatErrorData getChatError() {
        return chatError;
    }

    /**
     * The event of BOUNTY_RING_COLLECTED; null for other types.
     */
    public BountyRingData getBountyRingCollected() {
        return bountyRingCollected;
    }

    /**
     * The event of MIX_TABLE_VARIANT; null for other types.
     */
    public MixTableVariantData getMixTableVariant() {
        return mixTableVariant;
    }

    /**
     * The event of BATTLE_SHIPS_BOARD_INFO; null for other types.
     */
    public BattleShipsBoardInfoData getBattleShipsBoardInfo() {
        return battleShipsBoardInfo;
    }

    /**
     * The event of BATTLE_SHIPS_ASK_TO_HIT; null for other types.
     */
    public BattleShipsAskToHitData getBattleShipsAskToHit() {
        return battleShipsAskToHit;
    }

    /**
     * The event of BATTLE_SHIPS_AUTO_HIT; null for other types.
     */
    public BattleShipsAutoHitData getBattleShipsAutoHit() {
        return battleShipsAutoHit;
    }

    /**
     * The event of BATTLE_SHIPS_HIT; null for other types.
     */
    public BattleShipsHitData getBattleShipsHit() {
        return battleShipsHit;
    }
}
