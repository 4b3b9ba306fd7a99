/*
 * Sends a numeric player status for one table in a CHANGE_PLAYER_STATUS request built by create.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Sets the user's PlayerStatus value on a table (ready, leave seat...).
 *
 * JSON data: {"tableId", "status"}.
 */
public class ChangePlayerStatusRequest extends MessageRequest {

    private ChangePlayerStatusRequest(Data data) {
        super(RequestType.CHANGE_PLAYER_STATUS, data);
    }

    /**
     * status is a raw int with no range check, so the caller must pass a code the server accepts.
     */
    public static ChangePlayerStatusRequest create(int tableId, int status) {
        Data data = new Data();
        data.tableId = tableId;
        data.status = status;
        return new ChangePlayerStatusRequest(data);
    }

    private static final class Data {
        private int tableId;
        private int status;
    }
}
