/*
 * Keeps the emoticon counter of the table screen in step with the active table. New counts arrive
 * in server message batches and are forwarded only for the active table. When a table becomes
 * active by either local request, the count already stored in its TableData is sent instead.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalChangeActiveTableData;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.EmoticonCountData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * The number of emoticons the user has sent at the active table: a new count
 * (SERVER_MESSAGE EMOTICON_COUNT) or the stored one of a table that becomes active.
 */
public class EmoticonCountController extends DefaultController<EmoticonCountCallback> {

    private final PokerData pokerData;

    public EmoticonCountController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        // EMOTICON_COUNT is not decoded by the base class, so the raw batch is scanned here.
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            if (serverMessageData.getMsgType() == ServerMessageData.EMOTICON_COUNT) {
                EmoticonCountData emoticonCount = serverMessageData.getEmoticonCount();
                // A count for another table is not sent, e.g. count 5 for table 9 while table 2 is
                // active gives no callback.
                if (emoticonCount.getIdTable() == pokerData.getActiveTableId()) {
                    dispatchData(callback -> callback.onEmoticonCount(emoticonCount.getCount()));
                }
            }
        }
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        // For LOCAL_SWITCH_TABLE_MESSAGE the base call reaches handleSwitchTable below, so both
        // ways of changing table end in sendStoredCount.
        super.handleRequest(request);
        if (request.getLocalRequestType() == LocalRequestType.LOCAL_CHANGE_ACTIVE_TABLE_MESSAGE) {
            sendStoredCount(((LocalChangeActiveTableData) request.getData()).getTableId());
        }
    }

    @Override
    public void handleSwitchTable(int switchTableId) {
        sendStoredCount(switchTableId);
    }

    private void sendStoredCount(int tableId) {
        TableData tableData = pokerData.getTableData(tableId);
        // An unknown table id sends nothing, and the active table id is not checked here.
        if (tableData != null) {
            dispatchData(callback -> callback.onEmoticonCount(tableData.getEmoticonCount()));
        }
    }
}
