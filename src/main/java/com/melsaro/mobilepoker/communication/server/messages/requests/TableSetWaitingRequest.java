/*
 * Wraps a waiting-list flag and a table id in a TABLE_SET_WAITING request built by create.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Joins (true) or leaves (false) the waiting list of a table.
 *
 * JSON data: {"waiting", "tableId"}.
 */
public class TableSetWaitingRequest extends MessageRequest {

    private TableSetWaitingRequest(Data data) {
        super(RequestType.TABLE_SET_WAITING, data);
    }

    /**
     * The flag comes before the table id, unlike most requests here, which take the table first.
     */
    public static TableSetWaitingRequest create(boolean waiting, int tableId) {
        Data data = new Data();
        data.waiting = waiting;
        data.tableId = tableId;
        return new TableSetWaitingRequest(data);
    }

    private static final class Data {
        private boolean waiting;
        private int tableId;
    }
}
