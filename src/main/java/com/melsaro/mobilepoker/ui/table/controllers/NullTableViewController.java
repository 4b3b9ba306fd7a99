/*
 * Implements the TableViewController methods shown here with empty bodies, so table events such as
 * seating, cards, pots, winners, chat, timers, bounties and spells can be delivered to it without
 * changing any view. It declares no fields and keeps nothing between calls, so the order in which
 * callers invoke init, tableInformation, handStart, handEnd and the rest makes no difference to
 * its behaviour. Its only method with a return value, getEmoticonImageView, returns null. A caller
 * can hold this object where a TableViewController is required and run the same call sequence as
 * for a real table view, with nothing drawn or animated.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.view.View;
import android.widget.ImageView;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;
import com.melsaro.mobilepoker.communication.server.messages.data.SeventyTwoInfoData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BountyRingData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardDiscardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CommunityCardsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameStatusChangedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.JackpotWonData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBidData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBuyChipsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ReturnBackMoneyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.RevealCardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.WinnerData;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.lobby.filters.GameSpeed;
import com.melsaro.mobilepoker.ui.table.data.CardConfig;
import com.melsaro.mobilepoker.ui.table.data.PlayerVpip;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.util.Lambda;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adds no fields to TableViewController, and none of its overrides read or write inherited state,
 * so calling them leaves the object as it was.
 */
public class NullTableViewController extends TableViewController {

    @Override
    protected void initView() {

    }

    @Override
    public void init(final boolean isChangeToUpperTableDialogShowed, final int behaviorOfExit, final int orientation, final int tableId) {

    }

    @Override
    public void setTableInfoVisibility(final boolean isInfoAvailable, final boolean isBroadcasting) {

    }

    @Override
    public void setDealer(final int dealerIndex) {

    }

    /**
     * Table data, card config and the current player name are ignored, so seats and cards set up
     * by other callbacks are never drawn here.
     */
    @Override
    public void tableInformation(final TableData tableData, final CardConfig cardConfig, final String currentPlayer) {

    }

    @Override
    protected void setTableBackgroundImage(View ele, ThemeManager themeManager) {

    }

    @Override
    public void setMyCards(final List<CardData> cardList, final CardConfig tableData) {

    }

    @Override
    public void updatePlayerNotes(LinkedHashMap<Integer, String> playersNotes,
                                  LinkedHashMap<Integer, String> playersSpeedNotes, final boolean isSpeedNotes) {

    }

    @Override
    public void communityCards(final CommunityCardsData tableCards) {

    }

    @Override
    public void updateTableInfoData(final TableData update) {

    }

    @Override
    public void moveToPot(final TableData tableData) {

    }

    @Override
    public void onDisconnectionProtection(int seatNumber, long timeLeft) {

    }

    @Override
    public void splitPot(final TableData tableData) {

    }

    @Override
    public void updatePot(final TableData tableData) {

    }

    @Override
    public void revealCard(final RevealCardData cardMessage, final CardConfig tableData, final boolean shouldAnimate) {

    }

    @Override
    public void playerStatus(final TableData tableData, final PlayerStatusData data,
                             final PlayerData playerData, final CardConfig tableData2, final String currentPlayer) {

    }

    @Override
    public void playerTakeSeat(final TableData tableData, final PlayerData playerData,
                               final boolean isLocalPlayer, final CardConfig tableData2, final String currentPlayer) {

    }

    @Override
    public void handStart(final TableData tableData) {

    }

    @Override

    public void handEnd(final TableData tableData) {

    }

    @Override
    public void displayWinner(final TableData tableData, final PotData winners, final CardConfig cardConfig) {

    }

    @Override
    public void playerLeave(final TableData tableData, final int seatId, final boolean isLocalPlayer, final CardConfig cardConfig, final String currentPlayer) {

    }

    @Override
    public void onPlayerWon(final TableData tableData, final WinnerData winnerData) {

    }

    @Override
    public void cardDiscard(final CardDiscardData cardDiscard) {

    }

    @Override
    public void playerBidAction(final TableData tableData, final PlayerBidData playerBidData, PlayerBidData.Type type) {

    }

    @Override
    public void startPlayerBankTime(final int seatId, final long timeLeft, final long total, final boolean shouldAnimate) {

    }

    @Override
    public void onSelectCard(PlayerData playerData, TableData cardConfig, CardConfig TableData, String currentPlayer) {

    }

    @Override
    public void onPlayerReplacedCards(PlayerData playerData, TableData cardConfig, CardConfig TableData, String currentPlayer) {

    }

    @Override
    public void announceChangingVariant(TableData tableData) {

    }

    @Override
    public void discardSelectedCards(int seatId, int nbOfCards, final boolean isLocalPlayer) {

    }

    @Override
    public void sendCardHidden(final List<CardData> selectedCardList, final List<CardData> showedCardList,
                               final int seatId, final CardConfig cardConfig, final boolean isLocalPlayer) {

    }

    @Override
    public void updatePlayerMoneyOnTheTable(final TableData tableData, final int seatNumber,
                                            final long currentMoneyInTheSeat) {

    }

    @Override
    public void returnBackMoney(final TableData tableId, final ReturnBackMoneyData returnBackMoney) {

    }

    @Override
    protected void enableTip2Strip(TableData tableData, PlayerData playerData) {

    }

    @Override
    public void muteUnmute(PlayerData playerData) {

    }

    @Override
    public void dealerTipStatus(String dealerTipStatus) {

    }

    @Override
    public void rockPlayer(TableData tableData) {

    }

    @Override
    public void chatMessageArrived(ChatData chat, boolean playSound) {

    }

    @Override
    public ImageView getEmoticonImageView(ChatData chatItem) {
        // Every chat item gets null instead of a view, so any caller that positions, animates or
        // hides the emoticon through the result must handle null.
        return null;
    }

    @Override
    public void hideEmoticon(ChatData chatData) {

    }

    @Override
    public void gameStatusChanged(TableData tableData, GameStatusChangedData update) {

    }

    @Override
    public void startUpdatePlayerTime(int playerPosition, GameSpeed gameSpeed, long timeout, boolean isLocalPlayerTurn) {

    }

    @Override
    public void onSeatChangeUpdate(int seatNumber, long timeLeft) {

    }

    @Override
    public void gamePause(long pauseTookEpochTime, int timeout, boolean isWaiting, boolean isRegular) {

    }

    @Override
    public void playerTurnChange(TableData tableData, PlayerTurnChangeData playerTurnUiData) {

    }

    @Override
    public void onJackpotWon(JackpotWonData jackpotWonData, CurrencyData currencyData, int seatId) {

    }

    @Override
    public void toggleCards(PlayerData newPlayerData, CardConfig tableData) {

    }

    @Override
    public void playerFold(final int seatId, TableData tableData) {

    }

    @Override
    public void playerBuyChips(final TableData tableData, PlayerBuyChipsData playerBuyChipsData) {

    }

    @Override
    public void animateTableChange(boolean isFullIntro, Lambda onAnimationEndSuccess) {

    }

    @Override
    public void sortCards(TableData cardConfig, PlayerData playerData, CardConfig TableData) {

    }

    @Override
    public void bountyAwarded(TableData tableData, BountyRingData bountyRingData, CardConfig cardConfig, String currentPlayer) {

    }

    @Override
    public void bountyCollected(TableData tableData, BountyRingData bountyRingData, CardConfig cardConfig, String currentPlayer) {

    }

    @Override
    public void playersCallTimeStatusChanged(TableData tableData) {

    }

    @Override
    public void onSpellPopupWindowDismissed() {

    }

    @Override
    public void jackpotResetState() {

    }

    @Override
    public void onPlayerSeatChangeClicked(int seatNumber, int playerId) {

    }

    @Override
    public void onPlayerHudVpipClicked(int seatNumber, int playerId) {

    }

    @Override
    public void updatePlayersHudVpipPercentages(HashMap<Integer, PlayerVpip> playersHUDData, int playerIndex) {

    }

    @Override
    public void openActivationSpellPopup(View anchor, PlayerData playerData, boolean showStatus, int playerIndex) {

    }

    @Override
    public void onSpellActivation(PlayerBountySpells.BountySpellVariant spell, int playerIndex) {

    }

    @Override
    public void showHidePlayerFoldedCards(PlayerData playerData, CardConfig cardConfig, boolean shouldShowCards, boolean isFolded) {

    }

    @Override
    public void onSeventyTwoInfo(SeventyTwoInfoData seventyTwoInfoData) {

    }
}
