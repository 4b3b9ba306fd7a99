/*
 * Receives one seated player's info when a PLAYER_INFO server message names a player at the active
 * table.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;

public interface PlayerInfoCallback extends Callback {
    /**
     * In order, the controller passes: is he the user, the server's HTTP address, the player, the
     * user's note and its colour id, the table currency, the table id.
     */
    void onPlayerInfo(boolean isAlwaysShow, String time, PlayerData playerData, String httpFilePath, int countryId, CurrencyData currencyData, int idTable);
}
