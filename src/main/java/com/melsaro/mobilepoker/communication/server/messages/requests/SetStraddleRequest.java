/*
 * Wraps a table id and a straddle on/off flag in a SET_STRADDLE request built by create.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * JSON data: {"tableId", "straddle"}.
 */
public class SetStraddleRequest extends MessageRequest {

    private SetStraddleRequest(Data data) {
        super(RequestType.SET_STRADDLE, data);
    }

    /**
     * Both values are sent as given, and the flag applies to the one table named.
     */
    public static SetStraddleRequest create(int tableId, boolean straddle) {
        Data data = new Data();
        data.tableId = tableId;
        data.straddle = straddle;
        return new SetStraddleRequest(data);
    }

    private static final class Data {
        private int tableId;
        private boolean straddle;
    }
}
