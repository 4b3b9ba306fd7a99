/*
 * Callback carrying the players at a ring table, its currency and the table's maximum seat count.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;

import java.util.List;

public interface RingDetailDialogCallback extends Callback {
    void onPlayerListChanged(List<PlayerData> playerDataList, CurrencyData currencyData, int maxSeatsPerTable);
}
