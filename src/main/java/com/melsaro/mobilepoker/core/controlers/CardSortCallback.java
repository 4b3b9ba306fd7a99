/*
 * Callback that redraws hole cards; it gets the active table and the user's own player data.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public interface CardSortCallback extends Callback {
    void sortCards(TableData tableData, PlayerData playerData);
}
