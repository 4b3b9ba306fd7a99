package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Draw games: the slot indexes of the cards to replace, comma-separated ("" stands pat).
 *
 * JSON data: {"tableId", "handId", "cards"}.
 */
public class ReplaceCardsRequest extends MessageRequest {

    private ReplaceCardsRequest(Data data) {
        super(RequestType.REPLACE_CARDS, data);
    }

    public static ReplaceCardsRequest create(int tableId, long handId, String cards) {
        Data data = new Data();
        data.tableId = tableId;
        data.handId = handId;
        data.cards = cards;
        return new ReplaceCardsRequest(data);
    }

    private static final class Data {
        private int tableId;
        private long handId;
        private String cards;
    }
}
