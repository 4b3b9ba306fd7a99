/*
 * Picks jackpot wins out of each SERVER_MESSAGE bundle and stamps each with the time it arrived. A
 * win is forwarded with the table's currency when its table is the active one.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.JackpotWonData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * A jackpot won at the active table (SERVER_MESSAGE JACKPOT_WON), with the table's currency.
 */
public class JackpotController extends DefaultController<JackpotCallback> {

    private final PokerData pokerData;

    public JackpotController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        // A bundle may hold several wins; each is checked and sent separately.
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            if (serverMessageData.getMsgType() != ServerMessageData.JACKPOT_WON) {
                continue;
            }
            JackpotWonData jackpotWon = serverMessageData.getJackpotWon();
            // Its display time counts from now
            jackpotWon.setJackpotReceivedTimeInMillis(System.currentTimeMillis());
            // The stamp is set before the table check, so a win at another table is stamped too
            // but never sent.
            TableData tableData = getActiveTable(pokerData, jackpotWon.getTableId());
            // A null table from getActiveTable means the win is dropped.
            if (tableData != null) {
                // The currency passed is the table's own, not the default currency.
                dispatchData(callback -> callback.onJackpotWon(jackpotWon, tableData.getCurrencyData(), jackpotWon.getTableId()));
            }
        }
    }
}
