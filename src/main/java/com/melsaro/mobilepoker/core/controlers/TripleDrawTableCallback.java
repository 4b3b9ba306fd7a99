/*
 * Table-view operations for draw games: sending a discard, updating the discard count, showing a
 * player's replaced cards and toggling a card's selection.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public interface TripleDrawTableCallback extends Callback {
    void discardSelectedCards(int idTable, int handId, boolean skipDiscard);

    void discardCardCountChanged(int discardableCards, int idTable);

    /**
     * In the shown controller, myEmail receives the member profile's username.
     */
    void playerReplacedCards(PlayerData playerData, TableData tableData, String myEmail);

    void selectCard(TableData tableData, int cardIndex, boolean selectedForDiscard, String myEmail);
}
