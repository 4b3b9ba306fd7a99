/*
 * No-op PlayerInfoViewController: initView and handleShowPlayerInfo have empty bodies, so a
 * request to show a player's info displays nothing, whatever its arguments.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;

public class NullPlayerInfoViewController extends PlayerInfoViewController {


    @Override
    protected void initView() {

    }

    @Override
    public void handleShowPlayerInfo(boolean isMyId, String showPlayerInfo, PlayerData tempPlayerData, String tableId, int seatIndex, CurrencyData currencyData, int adapterPosition) {

    }

}
