package com.melsaro.mobilepoker.ui.table.controllers;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalSpellSeatChangeActivationRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;
import com.melsaro.mobilepoker.communication.server.messages.data.SeventyTwoInfoData;
import com.melsaro.mobilepoker.communication.server.messages.requests.SpellActivationRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BountyRingData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardDiscardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CommunityCardsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameStatusChangedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.JackpotWonData;
import com.melsaro.mobilepoker.ui.jackpot.JackpotViewController;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBidData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBuyChipsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ReturnBackMoneyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.RevealCardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.WinnerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.PlayerStatus;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.customize.skin.CustomizeSkinSelectionItem;
import com.melsaro.mobilepoker.ui.lobby.filters.GameSpeed;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.customViews.CardView;
import com.melsaro.mobilepoker.ui.table.customViews.ChipsView;
import com.melsaro.mobilepoker.ui.table.customViews.TablePauseView;
import com.melsaro.mobilepoker.ui.table.data.CardConfig;
import com.melsaro.mobilepoker.ui.table.data.PlayerVpip;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.dialogs.DealerTipDialog;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.ImageUtil;
import com.melsaro.mobilepoker.util.Lambda;
import com.melsaro.mobilepoker.util.PokerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The table itself: the board, the pot, the dealer, the table information and banners, and,
 * through {@link PlayerViewController}, the seats. The table fragment hands it every table event;
 * the orientations differ only in how they lay the table out.
 */
public abstract class TableViewController extends StockViewController<Void>
        implements PlayerViewController.SpellCallback, PlayerViewController.TableViewControllerCallback,
        PlayerActivationSpellPopupController.SpellActivationListener {

    private static final int[] BOARD_CARD_IDS = {R.id.tableCard1, R.id.tableCard2, R.id.tableCard3, R.id.tableCard4, R.id.tableCard5};
    private static final int TABLE_CHANGE_DURATION = 300;
    private static final String BOARD_CARD_TYPE = "card_table_type";

    private PlayerViewController playerViewController = new NullPlayerViewController();
    private DrawingGameController drawingGameController;
    private HandWonViewController handWonViewController;
    private TableBountyViewController tableBountyViewController;
    private TableInfoViewController tableInfoViewController;
    private PlayerActivationSpellPopupController spellPopupController;

    private final List<CardView> boardCards = new ArrayList<>();
    private ChipsView potChipsView;
    private PokerTextView potTextView;
    private View tableInfoContainer;
    private ImageView dealerImageView;
    private TablePauseView tablePauseView;
    private JackpotViewController jackpotViewController;
    private View tableView;

    private TableData tableData;
    private boolean showOneChip;
    private boolean tipEnabled;

    @Override
    protected void initView() {
        playerViewController = Factory.create(new PlayerViewController(), stockActivity, uiMessageSender, rootView);
        playerViewController.setFiveSeatsLayout(useAlternativeFiveSeatsLayout());
        drawingGameController = Factory.create(new DrawingGameController(), stockActivity, uiMessageSender, rootView);
        handWonViewController = Factory.create(new HandWonViewController(), stockActivity, uiMessageSender, rootView);
        tableBountyViewController = Factory.create(new TableBountyViewController(), stockActivity, uiMessageSender, rootView);
        tableInfoViewController = Factory.create(new TableInfoViewController(), stockActivity, uiMessageSender, rootView);
        spellPopupController = Factory.create(new PlayerActivationSpellPopupController(), stockActivity, uiMessageSender, rootView);
        jackpotViewController = Factory.create(new JackpotViewController(), stockActivity, uiMessageSender, rootView);
        spellPopupController.init(this);

        boardCards.clear();
        for (int id : BOARD_CARD_IDS) {
            CardView card = rootView.findViewById(id);
            card.setCardSize(resources.getTableCardSize(CustomizeSkinSelectionItem.DEFAULT_TABLE_CARD_SIZE));
            boardCards.add(card);
        }
        potChipsView = rootView.findViewById(R.id.tablePotChipsView);
        potTextView = rootView.findViewById(R.id.tablePotTextView);
        tableInfoContainer = rootView.findViewById(R.id.tableInfoContainer);
        dealerImageView = rootView.findViewById(R.id.tableDealerImageView);
        tablePauseView = rootView.findViewById(R.id.table_pause);
        tableView = rootView.findViewById(R.id.tableImageView);

        tableInfoViewController.setTableContainer((ViewGroup) tableInfoContainer);
        dealerImageView.setOnClickListener(v -> {
            if (tipEnabled) {
                showPokerDialog(DealerTipDialog.class);
            }
        });
        setTableBackgroundImage(tableView, resources);
    }

    /**
     * Which of ChairsController's two five-seat arrangements this orientation's layout is drawn
     * for; the spread-out one unless overridden.
     */
    protected boolean useAlternativeFiveSeatsLayout() {
        return false;
    }

    /**
     * @param showOneChip      bets are drawn as a single chip
     * @param timeToPlayFast   turn length, seconds, at fast tables
     * @param timeToPlayNormal turn length, seconds, at normal tables
     * @param timeToPlayHyper  turn length, seconds, at hyper tables
     */
    public void init(boolean showOneChip, int timeToPlayFast, int timeToPlayNormal, int timeToPlayHyper) {
        this.showOneChip = showOneChip;
        playerViewController.init(showOneChip, timeToPlayFast, timeToPlayNormal, timeToPlayHyper, this, this);
    }

    /**
     * @param showTableInfo the server lets the table show its information
     * @param isCapGame     the game has a cap, which the information then includes
     */
    public void setTableInfoVisibility(boolean showTableInfo, boolean isCapGame) {
        tableInfoContainer.setVisibility(showTableInfo ? View.VISIBLE : View.GONE);
        View cap = rootView.findViewById(R.id.capTextView);
        if (cap != null) {
            cap.setVisibility(showTableInfo && isCapGame ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param playerId the dealer's player id
     */
    public void setDealer(int playerId) {
        playerViewController.setDealer(playerId);
    }

    /**
     * Draws the whole table from its data.
     *
     * @param serverUrl base address of the players' avatars
     */
    public void tableInformation(TableData tableData, CardConfig cardConfig, String serverUrl) {
        this.tableData = tableData;
        playerViewController.addPlayersListener(tableData);
        playerViewController.onTableInformation(tableData, cardConfig, serverUrl);
        showBoard(tableData.getTableInformation().getPublicCards(), false);
        updatePot(tableData);
        updateTableInfoData(tableData);
        tableBountyViewController.parseBounty(tableData);
        drawingGameController.updateRoundNameAndVisibility(tableData);
        PlayerData me = tableData.getMyData();
        enableTip2Strip(tableData, me);
        if (me != null) {
            setMyCards(me.getCardDatas(), cardConfig);
        }
    }

    /**
     * The table skin of this orientation, else the layout's own background.
     */
    protected void setTableBackgroundImage(View tableView, ThemeManager themeManager) {
        android.graphics.drawable.Drawable table = themeManager.getDrawable(themeManager.getPokerTable(screenOrientation));
        if (table != null) {
            tableView.setBackground(table);
        }
    }

    /**
     * The user's cards in the draw popup.
     */
    public void setMyCards(List<CardData> cards, CardConfig cardConfig) {
        drawingGameController.setMyCards(cards, cardConfig);
    }

    public void updatePlayerNotes(LinkedHashMap<Integer, String> playerNotes, LinkedHashMap<Integer, String> playerNoteColors, boolean isAnonymous) {
        playerViewController.updatePlayerNotes(playerNotes, playerNoteColors, isAnonymous);
    }

    public void communityCards(CommunityCardsData communityCardsData) {
        showBoard(communityCardsData.getCardDataList(), true);
    }

    private void showBoard(List<CardData> cards, boolean animate) {
        for (int i = 0; i < boardCards.size(); i++) {
            CardView card = boardCards.get(i);
            if (cards != null && i < cards.size() && cards.get(i) != null) {
                card.setCardDrawable(BOARD_CARD_TYPE, cards.get(i), new CardConfig(), true, animate);
            } else {
                card.resetData();
                card.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateTableInfoData(TableData tableData) {
        tableInfoViewController.updateData(tableData);
        tableInfoViewController.update72Bonus(tableData);
        tableInfoViewController.updateJackPot(tableData);
        tableInfoViewController.updateVisibility(false, tableData.isAnyTournament());
    }

    /**
     * The bets go into the pot.
     */
    public void moveToPot(TableData tableData) {
        playerViewController.onMoveToPot(tableData, potChipsView);
        updatePot(tableData);
    }

    /**
     * @param playerId       the player the protection is for
     * @param protectedUntil when it ends, epoch millis
     */
    public void onDisconnectionProtection(int playerId, long protectedUntil) {
        playerViewController.onDisconnectionProtection(playerId, protectedUntil);
    }

    /**
     * The pot is shared out: it flies to its winners.
     */
    public void splitPot(TableData tableData) {
        potChipsView.setVisibility(View.INVISIBLE);
        potTextView.setText(null);
    }

    /**
     * The pot as the current turn gives it; nothing when no turn is known.
     */
    public void updatePot(TableData tableData) {
        PlayerTurnChangeData turn = tableData.getPlayerTurnChangeData();
        long pot = turn != null ? turn.getPot() : 0;
        CurrencyData currency = tableData.getCurrencyData();
        String potText = currency.getUserFriendlyValueWitRespectToTournament(pot, tableData.getTableSummariesData().getBlind(), context);
        potChipsView.setBalance(showOneChip ? "" : potText, currency.getUserFriendlyValueAsNumber(pot));
        potChipsView.setVisibility(pot > 0 ? View.VISIBLE : View.INVISIBLE);
        potTextView.setText(pot > 0 ? context.getString(R.string.pot_with_amount, potText) : null);
    }

    public void revealCard(RevealCardData revealCardData, CardConfig cardConfig, boolean animate) {
        playerViewController.onRevealCard(revealCardData, cardConfig, animate);
    }

    public void playerStatus(TableData tableData, PlayerStatusData playerStatusData, PlayerData playerData, CardConfig cardConfig, String serverUrl) {
        playerViewController.onPlayerStatus(tableData, playerStatusData, playerData, cardConfig, serverUrl);
        if (playerData != null && tableData.isMe(playerData.getId())) {
            enableTip2Strip(tableData, playerData);
        }
    }

    /**
     * @param animated the seat is taken now (not restored with the table)
     */
    public void playerTakeSeat(TableData tableData, PlayerData playerData, boolean animated, CardConfig cardConfig, String serverUrl) {
        this.tableData = tableData;
        playerViewController.onPlayerTakeSeat(tableData, playerData, cardConfig, serverUrl);
        enableTip2Strip(tableData, tableData.getMyData());
    }

    public void handStart(TableData tableData) {
        this.tableData = tableData;
        handWonViewController.resetState();
        showBoard(null, false);
        updatePot(tableData);
        drawingGameController.resetMyCards(uiMessageSender);
        drawingGameController.updateRoundNameAndVisibility(tableData);
        playerViewController.onHandStart(tableData);
    }

    public void handEnd(TableData tableData) {
        playerViewController.onHandEnd(tableData);
        drawingGameController.resetMyCards(uiMessageSender);
        drawingGameController.updateRoundNameAndVisibility(tableData);
        tableBountyViewController.parseBounty(tableData);
    }

    public void displayWinner(TableData tableData, PotData potData, CardConfig cardConfig) {
        playerViewController.onHandlePot(tableData, potData, potChipsView);
        updatePot(tableData);
        playerViewController.onDisplayWinner(tableData, potData, cardConfig);
        if (potData.getWinnersResult() != null && !potData.getWinnersResult().isEmpty()) {
            handWonViewController.displayWinner(tableData, potData);
        }
    }

    /**
     * @param playerId the player leaving
     */
    public void playerLeave(TableData tableData, int playerId, boolean animate, CardConfig cardConfig, String serverUrl) {
        if (tableData.isMe(playerId)) {
            drawingGameController.resetMyCards(uiMessageSender);
        }
        playerViewController.onPlayerLeave(tableData, playerId, animate);
        enableTip2Strip(tableData, tableData.getMyData());
    }

    public void onPlayerWon(TableData tableData, WinnerData winnerData) {
        playerViewController.onPlayerWon(tableData, winnerData);
    }

    public void cardDiscard(CardDiscardData cardDiscardData) {
        playerViewController.onCardDiscarded(cardDiscardData);
    }

    public void playerBidAction(TableData tableData, PlayerBidData playerBidData, PlayerBidData.Type type) {
        playerViewController.onPlayerBidAction(tableData, playerBidData, type);
        updatePot(tableData);
    }

    /**
     * @param playerId    the player whose bank time runs
     * @param timeLeft    millis left
     * @param bankBalance his whole bank time, millis
     * @param starting    false stops it
     */
    public void startPlayerBankTime(int playerId, long timeLeft, long bankBalance, boolean starting) {
        playerViewController.startPlayerBankTime(playerId, timeLeft, bankBalance, starting);
    }

    public void onSelectCard(PlayerData playerData, TableData tableData, CardConfig cardConfig, String serverUrl) {
        playerViewController.onSelectCard(playerData, tableData, cardConfig, serverUrl);
    }

    public void onPlayerReplacedCards(PlayerData playerData, TableData tableData, CardConfig cardConfig, String serverUrl) {
        playerViewController.onPlayerReplacedCards(playerData, tableData, cardConfig, serverUrl);
        if (tableData.isMe(playerData.getId())) {
            setMyCards(playerData.getCardDatas(), cardConfig);
        }
    }

    /**
     * Mixed tables: the banner that the game changes.
     */
    public void announceChangingVariant(TableData tableData) {
        tableInfoViewController.announceChangingVariant(tableData);
    }

    /**
     * Sends the cards marked in the draw popup to be replaced.
     *
     * @param handId      the hand they are replaced in
     * @param skipDiscard stand pat: none is replaced
     */
    public void discardSelectedCards(int tableId, int handId, boolean skipDiscard) {
        drawingGameController.discardSelectedCards(uiMessageSender, tableId, handId, skipDiscard);
    }

    /**
     * Cards shown (or mucked) by a player at showdown.
     */
    public void sendCardHidden(List<CardData> cardList, List<CardData> drawR2TCards, int playerId, CardConfig cardConfig, boolean animate) {
        playerViewController.onCardHidden(cardList, drawR2TCards, cardConfig, playerId, animate);
    }

    /**
     * @param playerId the player whose stack this is
     */
    public void updatePlayerMoneyOnTheTable(TableData tableData, int playerId, long money) {
        playerViewController.updatePlayerTableMoney(tableData, playerId, money);
    }

    public void returnBackMoney(TableData tableData, ReturnBackMoneyData returnBackMoneyData) {
        playerViewController.onReturnBackMoney(tableData, returnBackMoneyData);
        updatePot(tableData);
    }

    /**
     * The dealer can be tipped by a player seated at a ring table.
     */
    protected void enableTip2Strip(TableData tableData, PlayerData playerData) {
        tipEnabled = playerData != null && tableData.isRingOrPlayNow()
                && PlayerStatus.getByValue(playerData.getStatus()) != PlayerStatus.LEAVE_SEAT;
    }

    public void muteUnmute(PlayerData playerData) {
        playerViewController.onMutePlayer(playerData);
    }

    /**
     * The dealer's picture after a tip.
     */
    public void dealerTipStatus(String dealerImageUrl) {
        ImageUtil.setImage(dealerImageView, dealerImageUrl);
    }

    public void rockPlayer(TableData tableData) {
        playerViewController.onRockPlayer(tableData);
    }

    /**
     * @param fromHistory the message is replayed from the chat history
     */
    public void chatMessageArrived(ChatData chatData, boolean fromHistory) {
        playerViewController.onChatMessageArrived(chatData, fromHistory);
    }

    public ImageView getEmoticonImageView(ChatData chatData) {
        return playerViewController.getEmoticonImageView(chatData);
    }

    public void hideEmoticon(ChatData chatData) {
        playerViewController.hideEmoticon(chatData);
    }

    /**
     * A new street: the board, the round name and the bets gone into the pot.
     */
    public void gameStatusChanged(TableData tableData, GameStatusChangedData gameStatusChangedData) {
        showBoard(gameStatusChangedData.getCardsList(), true);
        drawingGameController.updateRoundNameAndVisibility(tableData);
        playerViewController.onGameStatusChanged(tableData);
        updatePot(tableData);
    }

    public void startUpdatePlayerTime(int playerId, GameSpeed gameSpeed, long playerTurnStarted, boolean isMe) {
        playerViewController.startUpdatePlayerTime(playerId, gameSpeed, playerTurnStarted, isMe);
    }

    public void onSeatChangeUpdate(int seatNumber, long milliseconds) {
        playerViewController.onSeatChangeUpdate(seatNumber, milliseconds);
    }

    /**
     * @param pauseEnd  when the break ends, epoch millis
     * @param tableId   the table paused
     * @param isWaiting the table waits for players after it
     * @param isRegular a scheduled break (not one asked for by a player), shown the same way
     */
    public void gamePause(long pauseEnd, int tableId, boolean isWaiting, boolean isRegular) {
        tablePauseView.gamePause(pauseEnd, tableId, isWaiting);
    }

    public void playerTurnChange(TableData tableData, PlayerTurnChangeData playerTurnChangeData) {
        playerViewController.onPlayerTurnChange(tableData, playerTurnChangeData);
        updatePot(tableData);
    }

    /**
     * The jackpot overlay; its winners show after the hand's result.
     */
    public void onJackpotWon(JackpotWonData jackpotWonData, CurrencyData currencyData, int tableId) {
        jackpotViewController.onJackpotWon(jackpotWonData, currencyData, tableId, true);
    }

    public void jackpotResetState() {
        jackpotViewController.resetState();
    }

    /**
     * Opens or closes the user's cards in the draw popup.
     */
    public void toggleCards(PlayerData playerData, CardConfig cardConfig) {
        drawingGameController.toggleMyCards(playerData, cardConfig);
    }

    public void playerFold(int playerId, TableData tableData) {
        playerViewController.onPlayerFold(playerId, tableData);
        if (tableData.isMe(playerId)) {
            drawingGameController.resetMyCards(uiMessageSender);
        }
    }

    public void playerBuyChips(TableData tableData, PlayerBuyChipsData playerBuyChipsData) {
        playerViewController.onPlayerBuyChips(tableData, playerBuyChipsData);
    }

    /**
     * Fades the table out and in again when another table is shown; then runs the action.
     *
     * @param isFullIntro the whole table fades, not only the seats
     */
    public void animateTableChange(boolean isFullIntro, Lambda onAnimationEndSuccess) {
        View target = isFullIntro ? rootView : tableView;
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(TABLE_CHANGE_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onAnimationEndSuccess.call();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        target.startAnimation(animation);
    }

    /**
     * The user's cards again, in the order he chose.
     */
    public void sortCards(TableData tableData, PlayerData playerData, CardConfig cardConfig) {
        playerViewController.onSelectCard(playerData, tableData, cardConfig, null);
        setMyCards(playerData.getCardDatas(), cardConfig);
    }

    public void bountyAwarded(TableData tableData, BountyRingData bountyRingData, CardConfig cardConfig, String serverUrl) {
        ChipsView chips = playerViewController.onBountyAwarded(tableData, bountyRingData, cardConfig, serverUrl);
        if (chips != null) {
            tableBountyViewController.animateBountyWon(chips);
        }
        tableBountyViewController.parseBounty(tableData);
    }

    public void bountyCollected(TableData tableData, BountyRingData bountyRingData, CardConfig cardConfig, String serverUrl) {
        ChipsView chips = playerViewController.onBountyCollected(tableData, bountyRingData, cardConfig, serverUrl);
        if (chips != null) {
            tableBountyViewController.animateBountyCollected(chips);
        }
        tableBountyViewController.parseBounty(tableData);
    }

    public void playersCallTimeStatusChanged(TableData tableData) {
        playerViewController.onPlayersCallTimeStatusChanged(tableData.getTableInformation());
    }

    @Override
    public void onSpellPopupWindowDismissed() {
    }

    /**
     * A seat-change offer was taken up with that player.
     */
    @Override
    public void onPlayerSeatChangeClicked(int tableId, int playerId) {
        uiMessageSender.sendLocalMessage(LocalSpellSeatChangeActivationRequest.create(tableId, true));
    }

    @Override
    public void onPlayerHudVpipClicked(int tableId, int playerId) {
    }

    /**
     * The user's own seat opens his cards in draw games; any other tap on a seated player shows his info.
     */
    @Override
    public void onSeatClicked(PlayerData player) {
        if (player != null && tableData != null && tableData.isMe(player.getId()) && (PokerUtil.isDrawVariantWith3Draw(tableData) || PokerUtil.isDrawVariantWithOnly1Draw(tableData))) {
            toggleCards(player, tableData.getCardConfig());
        } else if (player != null && tableData != null) {
            playerViewController.showPlayerInfo(player);
        }
    }

    public void updatePlayersHudVpipPercentages(HashMap<Integer, PlayerVpip> playersVpip, int tableId) {
        playerViewController.updatePlayersHudVpipPercentage(playersVpip, tableId);
    }

    /**
     * The spells of a bounty player; the user's own can be cast from there.
     */
    @Override
    public void openActivationSpellPopup(View anchor, PlayerData playerData, boolean isMe, int tableId) {
        PlayerBountySpells spells = playerData.getPlayerSpells();
        spellPopupController.show(anchor, spells.getBountySpellDescriptions(), spells.getEarnedSpells(), isMe, false, tableId);
    }

    /**
     * @param tableId the table the spell is cast at (passed to the popup as its index)
     */
    @Override
    public void onSpellActivation(PlayerBountySpells.BountySpellVariant spell, int tableId) {
        uiMessageSender.sendMessage(SpellActivationRequest.createSpell(spell, tableId));
    }

    public void showHidePlayerFoldedCards(PlayerData playerData, CardConfig cardConfig, boolean display, boolean isFolded) {
        playerViewController.showHidePlayerFoldedCards(playerData, cardConfig, display, isFolded);
    }

    public void onSeventyTwoInfo(SeventyTwoInfoData seventyTwoInfoData) {
        playerViewController.onSeventyTwoInfo(pokerMediaPlayer, seventyTwoInfoData);
        if (tableData != null) {
            tableInfoViewController.update72Bonus(tableData);
        }
    }
}
