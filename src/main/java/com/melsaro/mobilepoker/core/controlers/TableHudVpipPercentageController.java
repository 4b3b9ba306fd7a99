/*
 * Rebuilds a player-id-to-VPIP map from the active table's seated players when the base class
 * reports table information or an end of hand for that table. It then hands the map, with the
 * table id, to listeners.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.EndOfHandData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableInformationData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.PlayerVpip;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.util.HashMap;

/**
 * The HUD VPIP figures of the seated players of the active table, by player id, as the table holds
 * them after its information and after each hand.
 */
public class TableHudVpipPercentageController extends DefaultController<TableHudVpipPercentageCallback> {

    private final PokerData pokerData;

    public TableHudVpipPercentageController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    protected void handleTableInfo(TableInformationData tableInformationData) {
        vpipUpdated(tableInformationData.getId());
    }

    @Override
    protected void handleEndOfHand(EndOfHandData endOfHandData) {
        vpipUpdated(endOfHandData.getIdTable());
    }

    private void vpipUpdated(int tableId) {
        TableData tableData = getActiveTable(pokerData, tableId);
        // Any missing link ends the update without a dispatch: no active table for this id, no
        // table information, or no player list.
        if (tableData == null || tableData.getTableInformation() == null
                || tableData.getTableInformation().getPlayers() == null) {
            return;
        }

        // A fresh map is built each time, so listeners get the full current set, not only the
        // players that changed.
        HashMap<Integer, PlayerVpip> vpipMap = new HashMap<>();
        for (PlayerData playerData : tableData.getTableInformation().getPlayers()) {
            PlayerVpip playerVpip = tableData.getVpipForPlayer(playerData.getId());
            // Players the table holds no VPIP for are left out; with four players seated and one
            // unknown, the map has three entries.
            if (playerVpip != null) {
                vpipMap.put(playerData.getId(), playerVpip);
            }
        }
        dispatchData(callback -> callback.onPlayersHudVpipPercentagesUpdated(vpipMap, tableId));
    }
}
