package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.LogEvent;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hand log of the active table. The table keeps the log (PokerData's writer adds the events);
 * this sends the whole table when its information arrives or it becomes the active one, and after
 * every other server message the events added since the log was last sent.
 */
public class TableHistoryController extends DefaultController<TableHistoryCallback> {

    private final PokerData pokerData;
    /**
     * How many of each table's log events the screens have, by table id; touched on the main thread only.
     */
    private final Map<Integer, Integer> sentLogEvents = new HashMap<>();

    public TableHistoryController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        TableData tableData = pokerData.getActiveTable();
        if (tableData == null) {
            return;
        }
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            if (serverMessageData.getMsgType() == ServerMessageData.TABLE_INFORMATION
                    && serverMessageData.getTableInformation().getId() == pokerData.getActiveTableId()) {
                sendTable(pokerData.getActiveTableId(), tableData);
                return;
            }
        }
        sendNewLogEvents(tableData);
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);

        switch (request.getLocalRequestType()) {
            case LOCAL_CHANGE_ACTIVE_TABLE_MESSAGE:
                TableData tableData = pokerData.getActiveTable();
                if (tableData != null) {
                    sendTable(pokerData.getActiveTableId(), tableData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleSwitchTable(int switchTableId) {
        TableData tableData = pokerData.getTableData(switchTableId);
        if (tableData != null) {
            sendTable(switchTableId, tableData);
        }
    }

    private void sendTable(int tableId, TableData tableData) {
        sentLogEvents.put(tableId, tableData.getLogEvents().size());
        dispatchData(callback -> callback.tableInformation(tableData));
    }

    /**
     * A table seen for the first time counts as sent: the screens read its log when they connect.
     */
    private void sendNewLogEvents(TableData tableData) {
        int tableId = pokerData.getActiveTableId();
        List<LogEvent> logEvents = tableData.getLogEvents();
        Integer sent = sentLogEvents.get(tableId);
        sentLogEvents.put(tableId, logEvents.size());
        if (sent == null) {
            return;
        }
        for (int i = sent; i < logEvents.size(); i++) {
            LogEvent logEvent = logEvents.get(i);
            dispatchData(callback -> callback.logTableEvent(logEvent));
        }
    }
}
