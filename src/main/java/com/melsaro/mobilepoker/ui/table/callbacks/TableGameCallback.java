/*
 * Declares the game events a table passes to a listener, most with the TableData they apply to.
 * They cover hand start, bids, folds, street changes, pot moves, splits, results, returned money,
 * pauses and hand end. Being a Callback, an implementation is a Callback too.
 */
package com.melsaro.mobilepoker.ui.table.callbacks;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameStatusChangedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBidData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ReturnBackMoneyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.WinnerData;
import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public interface TableGameCallback extends Callback {
    void gamePause(long pauseTime, int idTable);

    void handEnd(TableData tableData, CustomizedSettingsData customizedSettingsData, int previousHandId);

    void potResult(TableData tableData, PotData potData);

    void onGameWon(TableData tableData, WinnerData winnerData);

    void moveToPot(TableData tableData);

    void splitPot(TableData tableData);

    void returnBackMoney(TableData tableData, ReturnBackMoneyData returnBackMoneyData);

    void fold(TableData tableData, int idPlayer);

    /**
     * The kind of bid comes as a separate PlayerBidData.Type rather than being read from
     * playerBidData.
     */
    void bid(TableData tableData, PlayerBidData playerBidData, PlayerBidData.Type type);

    /**
     * Also carries the user's CustomizedSettingsData, as handEnd does, so the listener can apply
     * those settings.
     */
    void gameStatusChanged(TableData tableData, CustomizedSettingsData customizedSettingsData, GameStatusChangedData gameStatusChangedData);

    void handStart(TableData tableData, int handId);

    /**
     * Carries only the player id and the new amount, not a PlayerData.
     */
    void updatePlayerMoneyOnTheTable(TableData tableData, int idPlayer, long moneyOnTheTable);
}
