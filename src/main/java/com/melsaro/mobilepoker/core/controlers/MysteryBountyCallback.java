/*
 * Receives mystery bounty board updates and hit answers. onBoardStateChange carries the active
 * table's currency, stored board, the user's player data and the table id. At most one of the
 * ask-to-hit and auto-hit arguments is non-null, and both are null for a new board.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsAskToHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsAutoHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsBoardInfoData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;

public interface MysteryBountyCallback extends Callback {
    void onBoardStateChange(CurrencyData currencyData, BattleShipsBoardInfoData battleShipsBoardInfoData, PlayerData playerData, BattleShipsAskToHitData battleShipsAskToHitData, BattleShipsAutoHitData battleShipsAutoHitData, int tableId);

    void onHitResponse(BattleShipsHitData hitData);
}
