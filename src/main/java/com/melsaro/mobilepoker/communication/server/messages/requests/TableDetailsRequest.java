/*
 * Wraps a table id in a TABLE_DETAILS request through create and a private constructor.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Asks for the details of a table.
 *
 * JSON data: {"tableId"}.
 */
public class TableDetailsRequest extends MessageRequest {

    private TableDetailsRequest(Data data) {
        super(RequestType.TABLE_DETAILS, data);
    }

    /**
     * The id is not checked; any int value is sent as given.
     */
    public static TableDetailsRequest create(int tableId) {
        Data data = new Data();
        data.tableId = tableId;
        return new TableDetailsRequest(data);
    }

    private static final class Data {
        private int tableId;
    }
}
