package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Turns all-in-or-fold mode on or off for the user on a table.
 *
 * JSON data: {"enabled", "tableId"}.
 */
public class AoFStatusChangeRequest extends MessageRequest {

    private AoFStatusChangeRequest(Data data) {
        super(RequestType.AOF_STATUS_CHANGE, data);
    }

    public static AoFStatusChangeRequest create(boolean enabled, int tableId) {
        Data data = new Data();
        data.enabled = enabled;
        data.tableId = tableId;
        return new AoFStatusChangeRequest(data);
    }

    private static final class Data {
        private boolean enabled;
        private int tableId;
    }
}
