package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Asks to see the board cards a finished hand did not deal.
 *
 * JSON data: {"tableId", "handNumber"}.
 */
public class RabbitHuntingRequest extends MessageRequest {

    private RabbitHuntingRequest(Data data) {
        super(RequestType.RABBIT_HUNTING, data);
    }

    public static RabbitHuntingRequest create(int tableId, long handNumber) {
        Data data = new Data();
        data.tableId = tableId;
        data.handNumber = handNumber;
        return new RabbitHuntingRequest(data);
    }

    private static final class Data {
        private int tableId;
        private long handNumber;
    }
}
