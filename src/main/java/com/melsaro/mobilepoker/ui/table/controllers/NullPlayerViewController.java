/*
 * No-op PlayerViewController: every override shown has an empty body or returns null, and none
 * calls the superclass. Seat, hand, turn, bid, pot, card, chat, bounty, timer and winner events
 * passed in are dropped without touching any view. The three methods that return views are
 * onBountyAwarded, onBountyCollected and getEmoticonImageView. Each returns null, so callers get
 * no view to animate or show.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.view.View;
import android.widget.ImageView;

import com.melsaro.mobilepoker.communication.server.messages.data.SeventyTwoInfoData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BountyRingData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardDiscardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBidData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBuyChipsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ReturnBackMoneyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.RevealCardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableInformationData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.WinnerData;
import com.melsaro.mobilepoker.ui.lobby.filters.GameSpeed;
import com.melsaro.mobilepoker.ui.stockUI.PokerMediaPlayer;
import com.melsaro.mobilepoker.ui.table.customViews.ChipsView;
import com.melsaro.mobilepoker.ui.table.data.CardConfig;
import com.melsaro.mobilepoker.ui.table.data.PlayerVpip;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class NullPlayerViewController extends PlayerViewController {

    /**
     * Finds no views, so the later hooks have nothing to update.
     */
    @Override
    protected void initView() {

    }

    /**
     * The callbacks passed in are not stored, so neither spell actions nor table callbacks are
     * ever invoked from here.
     */
    @Override
    public void init(boolean inGame, int firstValue, int secondValue, int thirdValue, SpellCallback onSpellAction, TableViewControllerCallback tableViewControllerCallback) {

    }

    /**
     * Table information, card config and club mode are ignored; no seat is drawn.
     */
    @Override
    public void onTableInformation(TableData tableData, CardConfig cardConfig, String clubMode) {

    }

    @Override
    public void resetAllPlayers() {

    }

    @Override
    public void onPlayerTakeSeat(TableData tableData, PlayerData playerData, CardConfig cardConfig, String clubMode) {

    }

    @Override
    public void onPlayersCallTimeStatusChanged(TableInformationData tableInformationData) {

    }

    @Override
    public void onHandStart(TableData tableData) {

    }

    @Override
    public void onHandEnd(TableData tableData) {

    }

    @Override
    public void onGameStatusChanged(TableData tableData) {

    }

    @Override
    public void onMutePlayer(PlayerData playerData) {

    }

    @Override
    public void addPlayersListener(TableData tableData) {

    }

    /**
     * Player status changes, card selections and replaced cards leave every seat view as it was.
     */
    @Override
    public void onPlayerStatus(TableData tableData, PlayerStatusData mPlayerStatus, PlayerData playerData, CardConfig cardConfig, String clubMode) {

    }

    @Override
    public void onSelectCard(PlayerData playerData, TableData tableData, CardConfig cardConfig, String clubMode) {

    }

    @Override
    public void onCardDiscarded(CardDiscardData cardDiscardData) {

    }

    @Override
    public void onPlayerReplacedCards(PlayerData playerData, TableData tableData, CardConfig cardConfig, String mClubMode) {

    }

    /**
     * The view v passed in is neither moved nor changed.
     */
    @Override
    public void onHandlePot(TableData tableData, PotData potData, View v) {

    }

    @Override
    public void setDealer(int seatIndex) {

    }

    @Override
    public void onPlayerBidAction(TableData tableData, PlayerBidData playerBidData, PlayerBidData.Type type) {

    }

    /**
     * Turn changes start no timer; startUpdatePlayerTime and startPlayerBankTime below likewise
     * ignore their times.
     */
    @Override
    public void onPlayerTurnChange(TableData tableData, PlayerTurnChangeData playerTurnData) {

    }

    @Override
    public void startUpdatePlayerTime(int seatIndex, GameSpeed speed, long millis, boolean freeWaitFlop) {

    }

    @Override
    public void onCurrentPlayerTurn(PlayerData currentPlayer, boolean canCheck, boolean canCall, boolean canRaise, GameSpeed speed) {

    }

    @Override
    public void onPlayerHudVpipClicked(int playerId, int seatIndex) {

    }

    /**
     * The VPIP map and both notes maps are neither read nor changed.
     */
    @Override
    public void updatePlayersHudVpipPercentage(HashMap<Integer, PlayerVpip> map, int seatIndex) {

    }

    @Override
    public void updatePlayerNotes(LinkedHashMap<Integer, String> newNotes, LinkedHashMap<Integer, String> mPlayerNotes, boolean canRaise) {

    }

    /**
     * Returns null instead of a chips view, for awarded and collected bounties alike.
     */
    @Override
    public ChipsView onBountyAwarded(TableData tableData, BountyRingData bountyRingData, CardConfig cardConfig, String tag) {
        return null;
    }

    @Override
    public ChipsView onBountyCollected(TableData tableData, BountyRingData bountyRingData, CardConfig cardConfig, String tag) {
        return null;
    }

    @Override
    public void onPlayerLeave(TableData tableData, int seatIndex, boolean animate) {

    }

    @Override
    public void onPlayerFold(int seat, TableData tableData) {

    }

    @Override
    public void onPlayerBuyChips(TableData tableData, PlayerBuyChipsData playerBuyChipsData) {

    }

    /**
     * Returns null, so no emoticon image is supplied for the chat data.
     */
    @Override
    public ImageView getEmoticonImageView(ChatData emoticon) {
        return null;
    }

    @Override
    public void hideEmoticon(ChatData log) {

    }

    @Override
    public void startPlayerBankTime(int seatIndex, long timeLeft, long onBankCollectTime, boolean enabled) {

    }

    @Override
    public void onPlayerSeatChangeClicked(int otherSeat, int mySeatIndex) {

    }

    @Override
    public void onSeatChangeUpdate(int seatIndex, long milliseconds) {

    }

    @Override
    public void onReturnBackMoney(TableData tableData, ReturnBackMoneyData returnBackMoneyData) {

    }

    @Override
    public void onRevealCard(RevealCardData revealCardData, CardConfig cardConfig, boolean callerRevealCards) {

    }

    @Override
    public void onRockPlayer(TableData tableData) {

    }

    @Override
    public void onCardHidden(List<CardData> cardList, List<CardData> foldedCards, CardConfig cardConfig, int userId, boolean hidden) {

    }

    @Override
    public void onBountyClicked() {

    }

    /**
     * Chat messages are dropped; no bubble or emoticon is shown here.
     */
    @Override
    public void onChatMessageArrived(ChatData log, boolean callerShowChipsMove) {

    }

    @Override
    public void onDisconnectionProtection(int seatIndex, long millis) {

    }

    @Override
    public void onPlayerWon(TableData tableData, WinnerData winnerData) {

    }

    /**
     * The media player is not used, so no sound is started here.
     */
    @Override
    public void onSeventyTwoInfo(PokerMediaPlayer mediaPlayer, SeventyTwoInfoData seventyTwoInfoData) {

    }

    @Override
    public void updatePlayerTableMoney(TableData tableData, int seatIndex, long milliseconds) {

    }

    /**
     * The chips view passed in is not animated toward the pot.
     */
    @Override
    public void onMoveToPot(TableData tableData, View chips) {

    }

    @Override
    public void onDisplayWinner(TableData tableData, PotData potData, CardConfig cardConfig) {

    }

    /**
     * Folded cards are neither shown nor hidden, whatever the display flag.
     */
    @Override
    public void showHidePlayerFoldedCards(PlayerData player, CardConfig cardConfig, boolean display, boolean fromPlayerInfoDialog) {

    }
}
