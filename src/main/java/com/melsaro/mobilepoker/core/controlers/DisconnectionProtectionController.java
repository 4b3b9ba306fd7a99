/*
 * Reports a disconnect of any player at the active table, together with the protection end stored
 * for that player. It uses only the base PLAYER_STATUS hook. Other statuses, other tables and
 * players missing from the stored TableData are dropped.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.PlayerStatus;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * A player of the active table went DISCONNECTED (SERVER_MESSAGE PLAYER_STATUS): his seat is held
 * until the player's disconnectionProtectionTimeUntilInMillis.
 */
public class DisconnectionProtectionController extends DefaultController<DisconnectionProtectionCallback> {

    private final PokerData pokerData;

    public DisconnectionProtectionController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    protected void handlePlayerStatus(PlayerStatusData playerStatusData) {
        // The status is compared as the enum's raw value, the form in which PlayerStatusData
        // carries it.
        if (playerStatusData.getStatus() != PlayerStatus.DISCONNECTED.getValue()) {
            return;
        }
        TableData tableData = getActiveTable(pokerData, playerStatusData.getIdTable());
        if (tableData == null) {
            return;
        }
        PlayerData player = tableData.getPlayer(playerStatusData.getIdPlayer());
        if (player == null) {
            return;
        }
        // The timeout is read from the stored player when the posted call runs, not from the
        // message.
        dispatchData(callback -> callback.onDisconnectionProtection(playerStatusData.getIdTable(),
                playerStatusData.getIdPlayer(), player.getDisconnectionProtectionTimeUntilInMillis()));
    }
}
