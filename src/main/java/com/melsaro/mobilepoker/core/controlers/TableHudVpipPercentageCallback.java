/*
 * Listener given the VPIP figures of the active table's seated players, keyed by player id.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.ui.table.data.PlayerVpip;

import java.util.HashMap;

public interface TableHudVpipPercentageCallback extends Callback {
    void onPlayersHudVpipPercentagesUpdated(HashMap<Integer, PlayerVpip> vpipMap, int idTable);
}
