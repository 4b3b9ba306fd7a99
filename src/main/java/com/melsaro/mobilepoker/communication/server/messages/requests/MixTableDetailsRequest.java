/*
 * Wraps a table id in a MIX_TABLE_DETAILS request through create and a private constructor.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Asks for the variants of a mixed-game table.
 *
 * JSON data: {"tableId"}.
 */
public class MixTableDetailsRequest extends MessageRequest {

    private MixTableDetailsRequest(Data data) {
        super(RequestType.MIX_TABLE_DETAILS, data);
    }

    /**
     * The id is not checked; any int value is sent unchanged.
     */
    public static MixTableDetailsRequest create(int tableId) {
        Data data = new Data();
        data.tableId = tableId;
        return new MixTableDetailsRequest(data);
    }

    private static final class Data {
        private int tableId;
    }
}
