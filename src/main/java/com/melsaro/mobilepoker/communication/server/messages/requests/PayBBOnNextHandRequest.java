package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Posts the big blind on the next hand instead of waiting for it.
 *
 * JSON data: {"tableId"}.
 */
public class PayBBOnNextHandRequest extends MessageRequest {

    private PayBBOnNextHandRequest(Data data) {
        super(RequestType.PAY_BB_ON_NEXT_HAND, data);
    }

    public static PayBBOnNextHandRequest create(int tableId) {
        Data data = new Data();
        data.tableId = tableId;
        return new PayBBOnNextHandRequest(data);
    }

    private static final class Data {
        private int tableId;
    }
}
