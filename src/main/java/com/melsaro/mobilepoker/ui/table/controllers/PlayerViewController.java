package com.melsaro.mobilepoker.ui.table.controllers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.EmoticonInfoData;
import com.melsaro.mobilepoker.communication.server.messages.data.SeventyTwoInfoData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BountyRingData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardDiscardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBidData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBuyChipsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerHandResultData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ReturnBackMoneyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.RevealCardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableInformationData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.WinnerData;
import com.melsaro.mobilepoker.ui.lobby.filters.GameSpeed;
import com.melsaro.mobilepoker.ui.stockUI.PokerMediaPlayer;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.customViews.ChipsView;
import com.melsaro.mobilepoker.ui.table.customViews.PlayerView;
import com.melsaro.mobilepoker.ui.table.data.CardConfig;
import com.melsaro.mobilepoker.ui.table.data.NoteColor;
import com.melsaro.mobilepoker.ui.table.dialogs.playerinfo.PlayerInfoDialog;
import com.melsaro.mobilepoker.ui.table.data.PlayerVpip;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.widget.PokerToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Drives the ten seat views of a table (tablePlayerView1..10, each with its bet chips
 * tableChipsView1..10). The server's seats are rotated onto the visual slots so that the user's
 * own seat is slot 0 (ChairsController); slots the table has no chair for are hidden. Events are
 * addressed by player id and land on the seat showing that player.
 */
public class PlayerViewController extends StockViewController<Void> implements PlayerView.PlayerIconClickListener {

    private static final int[] SEAT_IDS = {R.id.tablePlayerView1, R.id.tablePlayerView2, R.id.tablePlayerView3,
            R.id.tablePlayerView4, R.id.tablePlayerView5, R.id.tablePlayerView6, R.id.tablePlayerView7,
            R.id.tablePlayerView8, R.id.tablePlayerView9, R.id.tablePlayerView10};
    private static final int[] CHIPS_IDS = {R.id.tableChipsView1, R.id.tableChipsView2, R.id.tableChipsView3,
            R.id.tableChipsView4, R.id.tableChipsView5, R.id.tableChipsView6, R.id.tableChipsView7,
            R.id.tableChipsView8, R.id.tableChipsView9, R.id.tableChipsView10};

    /**
     * The table's answers to what happens on a seat.
     */
    public interface SpellCallback {
        void openActivationSpellPopup(View anchor, PlayerData playerData, boolean isMe, int tableId);
    }

    /**
     * What the seats report to the table.
     */
    public interface TableViewControllerCallback {
        void onPlayerSeatChangeClicked(int tableId, int playerId);

        void onPlayerHudVpipClicked(int tableId, int playerId);

        /**
         * A tap on a seat; player is null for an empty seat.
         */
        void onSeatClicked(PlayerData player);
    }

    private final List<PlayerView> seats = new ArrayList<>();
    private ChairsController chairsController = new ChairsController(false);
    private final Handler timerHandler = new Handler(Looper.getMainLooper());

    private SpellCallback spellCallback;
    private TableViewControllerCallback tableViewControllerCallback;
    private TableData tableData;
    /**
     * Base address of the players' avatars and flags.
     */
    private String serverUrl;
    private LinkedHashMap<Integer, String> playerNotes = new LinkedHashMap<>();
    private LinkedHashMap<Integer, String> playerNoteColors = new LinkedHashMap<>();
    private boolean isAnonymous;

    @Override
    protected void initView() {
        seats.clear();
        for (int i = 0; i < SEAT_IDS.length; i++) {
            PlayerView seat = rootView.findViewById(SEAT_IDS[i]);
            seat.setChipsView(rootView.findViewById(CHIPS_IDS[i]));
            seat.setCardsController(new CardsController());
            seat.setBountyClickListener(this);
            seat.setOnBubbleClickListener(v -> seat.forceHideChatBubble());
            seats.add(seat);
        }
        seats.get(0).setHandStrengthLayout(rootView.findViewById(R.id.myHandStrengthContainer));
    }

    /**
     * @param inGame unused by the seats; kept for the table's own setup
     * @param timeToPlayFast   turn length, seconds, at fast tables
     * @param timeToPlayNormal turn length, seconds, at normal tables
     * @param timeToPlayHyper  turn length, seconds, at hyper tables
     */
    public void init(boolean inGame, int timeToPlayFast, int timeToPlayNormal, int timeToPlayHyper, SpellCallback spellCallback,
                     TableViewControllerCallback tableViewControllerCallback) {
        this.spellCallback = spellCallback;
        this.tableViewControllerCallback = tableViewControllerCallback;
        for (PlayerView seat : seats) {
            seat.setUpdatePlayerTimeController(new UpdatePlayerTimeUIController(timerHandler, timeToPlayFast, timeToPlayNormal,
                    timeToPlayHyper, seat, pokerMediaPlayer));
            seat.setPlayerListener(v -> {
                PlayerView clicked = (PlayerView) v.getTag();
                if (this.tableViewControllerCallback != null && tableData != null) {
                    this.tableViewControllerCallback.onSeatClicked(tableData.getPlayer(clicked.getPlayerId()));
                }
            });
        }
    }

    /**
     * Picks which of the two five-seat arrangements this screen's table uses.
     */
    public void setFiveSeatsLayout(boolean fiveSeats) {
        chairsController = new ChairsController(fiveSeats);
    }

    /**
     * Lays out every seat again from the table's players.
     *
     * @param serverUrl base address of avatars and flags
     */
    public void onTableInformation(TableData tableData, CardConfig cardConfig, String serverUrl) {
        this.tableData = tableData;
        this.serverUrl = serverUrl;
        int chairs = tableData.getTableSummariesData().getMaxPlayers();
        PlayerData me = tableData.getMyData();
        int myPosition = me != null ? me.getRank() : 0;
        int tableId = tableData.getTableInformation().getId();

        boolean[] used = new boolean[seats.size()];
        for (int position = 0; position < chairs; position++) {
            int slot = chairsController.getChair(position, tableId, chairs, myPosition);
            used[slot] = true;
            seats.get(slot).setVisibility(emptySeatVisibility());
            seats.get(slot).showEmptySeat();
        }
        for (int slot = 0; slot < seats.size(); slot++) {
            if (!used[slot]) {
                seats.get(slot).resetData();
                seats.get(slot).setVisibility(View.GONE);
            }
        }
        List<PlayerData> players = tableData.getTableInformation().getPlayers();
        if (players != null) {
            for (PlayerData player : players) {
                int slot = chairsController.getChair(player.getRank(), tableId, chairs, myPosition);
                parsePlayer(seats.get(slot), player, cardConfig);
            }
        }
    }

    private void parsePlayer(PlayerView seat, PlayerData player, CardConfig cardConfig) {
        seat.setNoteColorId(getNoteColorId(player.getId()));
        seat.parsePlayerData(tableData, player, serverUrl, playerNotes.get(player.getId()), cardConfig, spellCallback);
    }

    /**
     * The server keeps a note's colour as its ARGB value (as text); the seat wants the colour's id.
     */
    private int getNoteColorId(int playerId) {
        String color = playerNoteColors.get(playerId);
        for (NoteColor noteColor : NoteColor.getNoteColors()) {
            if (String.valueOf(noteColor.getArgb()).equals(color)) {
                return noteColor.getId();
            }
        }
        return NoteColor.getNoteColorById(-1).getId();
    }

    /**
     * A tapped seat's player: his profile with the user's note and note colour for him.
     */
    public void showPlayerInfo(PlayerData player) {
        showPokerDialog(PlayerInfoDialog.class, PlayerInfoDialog.makeBundle(isMe(player.getId()), serverUrl, player,
                playerNotes.get(player.getId()), getNoteColorId(player.getId()), tableData.getCurrencyData(),
                tableData.getTableInformation().getId()));
    }

    /**
     * The seat showing this player; null when he sits at none.
     */
    protected PlayerView getSeat(int playerId) {
        for (PlayerView seat : seats) {
            if (seat.getVisibility() == View.VISIBLE && seat.isMe(playerId)) {
                return seat;
            }
        }
        return null;
    }

    private boolean isMe(int playerId) {
        return tableData != null && tableData.isMe(playerId);
    }

    public void resetAllPlayers() {
        for (PlayerView seat : seats) {
            seat.resetData();
        }
    }

    /**
     * The user's own seating turns the table, so every seat is laid out again.
     */
    public void onPlayerTakeSeat(TableData tableData, PlayerData playerData, CardConfig cardConfig, String serverUrl) {
        onTableInformation(tableData, cardConfig, this.serverUrl != null ? this.serverUrl : serverUrl);
    }

    public void onPlayersCallTimeStatusChanged(TableInformationData tableInformationData) {
        if (tableInformationData == null || tableInformationData.getPlayers() == null) {
            return;
        }
        for (PlayerData player : tableInformationData.getPlayers()) {
            PlayerView seat = getSeat(player.getId());
            if (seat != null) {
                seat.callTimeStatusChanged(player.getPlayerCallTimeData());
            }
        }
    }

    public void onHandStart(TableData tableData) {
        this.tableData = tableData;
        for (PlayerData player : getPlayers(tableData)) {
            PlayerView seat = getSeat(player.getId());
            if (seat != null) {
                seat.hideStraddle();
                seat.handStart(player, tableData);
                seat.parseCards(player, tableData.getCardConfig(), tableData.isMe(player.getId()));
            }
        }
    }

    public void onHandEnd(TableData tableData) {
        for (PlayerView seat : seats) {
            seat.stopUpdatePlayerTimer();
            seat.stopPlayerWaitingAnimation();
            seat.hideHandStrength();
        }
    }

    /**
     * A new street: the seats' cards as the table now holds them.
     */
    public void onGameStatusChanged(TableData tableData) {
        for (PlayerData player : getPlayers(tableData)) {
            PlayerView seat = getSeat(player.getId());
            if (seat != null) {
                seat.updateCardReplacedCount(player);
                seat.parseCards(player, tableData.getCardConfig(), tableData.isMe(player.getId()));
            }
        }
    }

    public void onMutePlayer(PlayerData playerData) {
        PlayerView seat = getSeat(playerData.getId());
        if (seat != null) {
            seat.updateMutedIcon(playerData);
        }
    }

    /**
     * Keeps the table the seat taps report about.
     */
    public void addPlayersListener(TableData tableData) {
        this.tableData = tableData;
    }

    public void onPlayerStatus(TableData tableData, PlayerStatusData playerStatusData, PlayerData playerData, CardConfig cardConfig, String serverUrl) {
        this.tableData = tableData;
        if (playerData == null) {
            return;
        }
        PlayerView seat = getSeat(playerData.getId());
        if (seat != null) {
            parsePlayer(seat, playerData, cardConfig);
        }
    }

    /**
     * The user's cards again, with the ones marked for discard.
     */
    public void onSelectCard(PlayerData playerData, TableData tableData, CardConfig cardConfig, String serverUrl) {
        PlayerView seat = getSeat(playerData.getId());
        if (seat != null) {
            seat.parseCards(playerData, cardConfig, true, true);
        }
    }

    public void onCardDiscarded(CardDiscardData cardDiscardData) {
        PlayerView seat = getSeat(cardDiscardData.getIdPlayer());
        if (seat != null) {
            seat.onCardDiscard();
        }
    }

    public void onPlayerReplacedCards(PlayerData playerData, TableData tableData, CardConfig cardConfig, String serverUrl) {
        PlayerView seat = getSeat(playerData.getId());
        if (seat != null) {
            seat.updateCardReplacedCount(playerData);
            seat.parseCards(playerData, cardConfig, tableData.isMe(playerData.getId()));
        }
    }

    /**
     * The pot's chips fly to each of its winners.
     */
    public void onHandlePot(TableData tableData, PotData potData, View potView) {
        if (potData.getWinnersResult() == null) {
            return;
        }
        for (PlayerHandResultData winner : potData.getWinnersResult()) {
            PlayerView seat = getSeat(winner.getIdPlayer());
            if (seat != null && seat.getChipsView() != null) {
                seat.setPot(winner.getAmount(), tableData);
                seat.getChipsView().moveFromViewAnimation(potView);
            }
        }
    }

    /**
     * @param playerId the dealer's player id
     */
    public void setDealer(int playerId) {
        PlayerView dealer = getSeat(playerId);
        if (dealer != null) {
            dealer.setDealerViewVisible();
        }
    }

    public void onPlayerBidAction(TableData tableData, PlayerBidData playerBidData, PlayerBidData.Type type) {
        PlayerData player = tableData.getPlayer(playerBidData.getPlayerId());
        PlayerView seat = getSeat(playerBidData.getPlayerId());
        if (player == null || seat == null) {
            return;
        }
        seat.setPlayerBalance(player.getMoney(), tableData);
        seat.setPot(player.getMoneyBid(), tableData);
        seat.updateStraddleStatus(player);
        seat.setLastPlayerAction(context.getString(getActionName(type)), player.getId());
    }

    private int getActionName(PlayerBidData.Type type) {
        switch (type) {
            case CHECK:
                return R.string.check;
            case BET:
                return R.string.bet;
            case CALL:
                return R.string.call;
            case RAISE:
                return R.string.raise;
            case ALL_IN:
                return R.string.all_in;
            default:
                return R.string.fold;
        }
    }

    /**
     * Every seat but the one to act stops its countdown and shows its status again.
     */
    public void onPlayerTurnChange(TableData tableData, PlayerTurnChangeData playerTurnChangeData) {
        int current = tableData.getTableInformation().getCurrentPlayerTurn();
        GameSpeed speed = tableData.getTableSummariesData().getGameSpeed();
        for (PlayerData player : getPlayers(tableData)) {
            if (player.getId() != current) {
                PlayerView seat = getSeat(player.getId());
                if (seat != null) {
                    seat.playerTurn(false, player, true, tableData.isAnyTournament() && player.getNbRebuy() > 0,
                            tableData.isMe(player.getId()), speed, player.getProfitabilityRating());
                }
            }
        }
    }

    /**
     * @param playerId          the player to act
     * @param playerTurnStarted when his turn started, epoch millis
     */
    public void startUpdatePlayerTime(int playerId, GameSpeed speed, long playerTurnStarted, boolean isMe) {
        PlayerView seat = getSeat(playerId);
        if (seat != null) {
            seat.startUpdatePlayerTimer(speed, playerTurnStarted, isMe);
        }
    }

    public void onCurrentPlayerTurn(PlayerData currentPlayer, boolean turn, boolean stopWaitingAnimation, boolean showRebuy, GameSpeed speed) {
        PlayerView seat = getSeat(currentPlayer.getId());
        if (seat != null) {
            seat.playerTurn(turn, currentPlayer, stopWaitingAnimation, showRebuy, isMe(currentPlayer.getId()), speed,
                    currentPlayer.getProfitabilityRating());
        }
    }

    /**
     * Tells the player's VPIP in a short message.
     */
    @Override
    public void onPlayerHudVpipClicked(int tableId, int playerId) {
        PlayerVpip vpip = tableData != null ? tableData.getVpipForPlayer(playerId) : null;
        PlayerData player = tableData != null ? tableData.getPlayer(playerId) : null;
        if (vpip != null && player != null) {
            PokerToast.showToast(context, context.getString(R.string.hud_vpip_info, player.getName(), vpip.getVpipPercentage()),
                    Toast.LENGTH_SHORT);
        }
        if (tableViewControllerCallback != null) {
            tableViewControllerCallback.onPlayerHudVpipClicked(tableId, playerId);
        }
    }

    public void updatePlayersHudVpipPercentage(HashMap<Integer, PlayerVpip> playersVpip, int tableId) {
        for (PlayerView seat : seats) {
            PlayerVpip vpip = playersVpip.get(seat.getPlayerId());
            if (vpip != null) {
                seat.setHudVpip(tableId, vpip);
            }
        }
    }

    public void updatePlayerNotes(LinkedHashMap<Integer, String> playerNotes, LinkedHashMap<Integer, String> playerNoteColors, boolean isAnonymous) {
        this.playerNotes = playerNotes != null ? playerNotes : new LinkedHashMap<>();
        this.playerNoteColors = playerNoteColors != null ? playerNoteColors : new LinkedHashMap<>();
        this.isAnonymous = isAnonymous;
        for (PlayerView seat : seats) {
            if (seat.getPlayerId() >= 0) {
                seat.setNoteColorId(getNoteColorId(seat.getPlayerId()));
                seat.setNote(this.playerNotes.get(seat.getPlayerId()), isAnonymous);
            }
        }
    }

    /**
     * The chips of the bounty won, on the winner's seat; null when he has no seat here.
     */
    public ChipsView onBountyAwarded(TableData tableData, BountyRingData bountyRingData, CardConfig cardConfig, String serverUrl) {
        return showBountyChips(tableData, bountyRingData);
    }

    /**
     * The chips of the bounty paid, on the paying player's seat; null when he has no seat here.
     */
    public ChipsView onBountyCollected(TableData tableData, BountyRingData bountyRingData, CardConfig cardConfig, String serverUrl) {
        return showBountyChips(tableData, bountyRingData);
    }

    private ChipsView showBountyChips(TableData tableData, BountyRingData bountyRingData) {
        PlayerView seat = getSeat(bountyRingData.getIdPlayer());
        if (seat == null) {
            return null;
        }
        seat.setPot(bountyRingData.getBounty(), tableData);
        return seat.getChipsView();
    }

    /**
     * @param playerId the player leaving
     */
    public void onPlayerLeave(TableData tableData, int playerId, boolean animate) {
        PlayerView seat = getSeat(playerId);
        if (seat != null) {
            seat.resetData();
            seat.showEmptySeat();
            seat.setVisibility(emptySeatVisibility());
        }
    }

    /**
     * A chair no one sits on shows only with the user's "show empty seat" setting; hidden, it keeps its place.
     */
    private int emptySeatVisibility() {
        return tableSettingsPreferenceStorage.getShowEmptySeatStatus() ? View.VISIBLE : View.INVISIBLE;
    }

    public void onPlayerFold(int playerId, TableData tableData) {
        PlayerView seat = getSeat(playerId);
        if (seat != null) {
            seat.onFold(playerId);
        }
    }

    public void onPlayerBuyChips(TableData tableData, PlayerBuyChipsData playerBuyChipsData) {
        PlayerData player = tableData.getPlayer(playerBuyChipsData.getIdPlayer());
        PlayerView seat = getSeat(playerBuyChipsData.getIdPlayer());
        if (player != null && seat != null) {
            seat.playerBoughtChips(player.getMoney(), tableData);
        }
    }

    /**
     * The emoticon view of the sender's seat, made visible; null when he has no seat here.
     */
    public ImageView getEmoticonImageView(ChatData chatData) {
        PlayerView seat = getSeat(chatData.getPlayerId());
        if (seat == null) {
            return null;
        }
        seat.setEmoticonVisible(true);
        return seat.getEmoticonImageView();
    }

    public void hideEmoticon(ChatData chatData) {
        PlayerView seat = getSeat(chatData.getPlayerId());
        if (seat != null) {
            seat.setEmoticonVisible(false);
        }
    }

    /**
     * @param timeLeft    bank time left, millis
     * @param bankBalance the whole bank time, millis
     * @param enabled     false stops the countdown
     */
    public void startPlayerBankTime(int playerId, long timeLeft, long bankBalance, boolean enabled) {
        PlayerView seat = getSeat(playerId);
        if (seat == null) {
            return;
        }
        if (enabled) {
            seat.startPlayerBankTimeTimer(bankBalance, timeLeft, isMe(playerId));
        } else {
            seat.stopUpdatePlayerTimer();
        }
    }

    /**
     * The seat change was chosen: that seat stops offering it.
     */
    public void onPlayerSeatChangeClicked(int tableId, int playerId) {
        PlayerView seat = getSeat(playerId);
        if (seat != null) {
            seat.handleSeatChangeVisibility(isMe(playerId), 0);
        }
        if (tableViewControllerCallback != null) {
            tableViewControllerCallback.onPlayerSeatChangeClicked(tableId, playerId);
        }
    }

    /**
     * A seat change is offered for this long: every other player's seat shows the offer.
     */
    public void onSeatChangeUpdate(int seatNumber, long milliseconds) {
        long expiration = System.currentTimeMillis() + milliseconds;
        for (PlayerView seat : seats) {
            if (seat.getPlayerId() >= 0) {
                seat.handleSeatChangeVisibility(isMe(seat.getPlayerId()), expiration);
            }
        }
    }

    public void onReturnBackMoney(TableData tableData, ReturnBackMoneyData returnBackMoneyData) {
        PlayerData player = tableData.getPlayer(returnBackMoneyData.getIdPlayer());
        PlayerView seat = getSeat(returnBackMoneyData.getIdPlayer());
        if (player != null && seat != null) {
            seat.setPlayerBalance(player.getMoney(), tableData);
            seat.setPot(player.getMoneyBid(), tableData);
        }
    }

    public void onRevealCard(RevealCardData revealCardData, CardConfig cardConfig, boolean animate) {
        PlayerView seat = getSeat(revealCardData.getIdPlayer());
        if (seat != null) {
            seat.onRevealCard(revealCardData, cardConfig, animate);
        }
    }

    public void onRockPlayer(TableData tableData) {
        for (PlayerData player : getPlayers(tableData)) {
            PlayerView seat = getSeat(player.getId());
            if (seat != null) {
                seat.updateRockStatus(player);
            }
        }
    }

    /**
     * @param cardList      the player's cards, hidden ones face down
     * @param drawR2TCards  his second row (draw games, run it twice)
     */
    public void onCardHidden(List<CardData> cardList, List<CardData> drawR2TCards, CardConfig cardConfig, int playerId, boolean showCard) {
        PlayerView seat = getSeat(playerId);
        if (seat != null) {
            seat.onCardHidden(cardList, drawR2TCards, cardConfig, showCard);
        }
    }

    /**
     * Shows or hides the bounty amounts of all seats.
     */
    @Override
    public void onBountyClicked() {
        for (PlayerView seat : seats) {
            seat.togglePlayerBountyVisibility();
        }
    }

    /**
     * A text message, or a quick message (a text emoticon), shows in the sender's bubble; picture
     * emoticons and messages from the history do not.
     */
    public void onChatMessageArrived(ChatData chatData, boolean fromHistory) {
        EmoticonInfoData emoticon = chatData.getEmoticonInfo();
        if (fromHistory || (emoticon != null && !emoticon.isText())) {
            return;
        }
        PlayerView seat = getSeat(chatData.getPlayerId());
        if (seat != null) {
            seat.allowChatBubbles();
            seat.setChatMessage(emoticon != null ? emoticon.getText() : chatData.getMessage());
        }
    }

    /**
     * @param protectedUntil when the protection ends, epoch millis
     */
    public void onDisconnectionProtection(int playerId, long protectedUntil) {
        PlayerView seat = getSeat(playerId);
        if (seat != null) {
            seat.handleDisconnectionProtection(protectedUntil);
        }
    }

    public void onPlayerWon(TableData tableData, WinnerData winnerData) {
        PlayerData player = tableData.getPlayer(winnerData.getIdPlayer());
        PlayerView seat = getSeat(winnerData.getIdPlayer());
        if (player != null && seat != null) {
            seat.setPlayerBalance(player.getMoney(), tableData);
        }
    }

    /**
     * The 72 side game paid out at this table: its sound.
     */
    public void onSeventyTwoInfo(PokerMediaPlayer mediaPlayer, SeventyTwoInfoData seventyTwoInfoData) {
        mediaPlayer.playSound("when_you_win_pot.wav", R.raw.when_you_win_pot);
    }

    public void updatePlayerTableMoney(TableData tableData, int playerId, long money) {
        PlayerView seat = getSeat(playerId);
        if (seat != null) {
            seat.setPlayerBalance(money, tableData);
        }
    }

    /**
     * Every seat's bet flies into the pot.
     */
    public void onMoveToPot(TableData tableData, View potView) {
        for (PlayerView seat : seats) {
            ChipsView chips = seat.getChipsView();
            if (chips != null && chips.getVisibility() == View.VISIBLE) {
                chips.moveToViewAnimation(potView);
            }
        }
    }

    /**
     * The winners of a pot show their cards and are named at their seats.
     */
    public void onDisplayWinner(TableData tableData, PotData potData, CardConfig cardConfig) {
        if (potData.getWinnersResult() == null) {
            return;
        }
        for (PlayerHandResultData winner : potData.getWinnersResult()) {
            PlayerView seat = getSeat(winner.getIdPlayer());
            if (seat != null) {
                if (winner.getCardDataList() != null && !tableData.isMe(winner.getIdPlayer())) {
                    seat.onCardHidden(winner.getCardDataList(), null, cardConfig, true);
                }
                seat.setLastPlayerAction(context.getString(R.string.winner), winner.getIdPlayer());
            }
        }
    }

    /**
     * The user's own folded cards, shown or put away.
     */
    public void showHidePlayerFoldedCards(PlayerData player, CardConfig cardConfig, boolean display, boolean isFolded) {
        PlayerView seat = getSeat(player.getId());
        if (seat != null) {
            seat.parseCards(player, cardConfig, true, display);
        }
    }

    private List<PlayerData> getPlayers(TableData tableData) {
        List<PlayerData> players = tableData.getTableInformation() != null ? tableData.getTableInformation().getPlayers() : null;
        return players != null ? players : new ArrayList<>();
    }
}
