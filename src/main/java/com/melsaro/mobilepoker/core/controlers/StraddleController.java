package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStartData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * The straddle icon of the active table follows the table's straddle state, which changes with a
 * player's status (the answer to the user's straddle choice) and at each new hand.
 */
public class StraddleController extends DefaultController<StraddleCallback> {

    private final PokerData pokerData;

    public StraddleController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    protected void handlePlayerStatus(PlayerStatusData playerStatusData) {
        straddleStatusChanged(playerStatusData.getIdTable());
    }

    @Override
    protected void handleHandStart(HandStartData handStartData) {
        straddleStatusChanged(handStartData.getIdTable());
    }

    private void straddleStatusChanged(int tableId) {
        TableData tableData = getActiveTable(pokerData, tableId);
        if (tableData == null || tableData.getTableInformation() == null) {
            return;
        }
        dispatchData(callback -> callback.onStraddleStatusChanged(tableData));
    }
}
