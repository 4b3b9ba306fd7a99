/*
 * Wraps a table id in a JOIN_TABLE request built only through create.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Opens a table (the server then sends its state).
 *
 * JSON data: {"tableId"}.
 */
public class JoinTableRequest extends MessageRequest {

    private JoinTableRequest(Data data) {
        super(RequestType.JOIN_TABLE, data);
    }

    /**
     * The id is not checked; any int, including 0, is sent as given.
     */
    public static JoinTableRequest create(int tableId) {
        Data data = new Data();
        data.tableId = tableId;
        return new JoinTableRequest(data);
    }

    private static final class Data {
        private int tableId;
    }
}
