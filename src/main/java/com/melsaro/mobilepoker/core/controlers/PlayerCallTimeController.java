/*
 * Scans each SERVER_MESSAGE batch for PLAYER_CALL_TIME entries. For each entry whose table id
 * resolves through getActiveTable against PokerData, the stored TableData is passed to
 * onPlayersCallTimeStatusChanged. The entry itself contributes only its table id to the callback.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * A call-time change of the active table: the seats show it from the stored table.
 */
public class PlayerCallTimeController extends DefaultController<PlayerCallTimeCallback> {

    private final PokerData pokerData;

    public PlayerCallTimeController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        // Anything other than a non-null SERVER_MESSAGE returns here, before the cast to
        // ServerMessageResponse.
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            if (serverMessageData.getMsgType() == ServerMessageData.PLAYER_CALL_TIME) {
                int tableId = serverMessageData.getPlayerCallTime().getTableId();
                TableData tableData = getActiveTable(pokerData, tableId);
                // Entries for tables that getActiveTable does not return produce no callback.
                if (tableData != null) {
                    dispatchData(callback -> callback.onPlayersCallTimeStatusChanged(tableData));
                }
            }
        }
    }
}
