/*
 * Wraps a gift id and an amount in a GIFT_UNLOCK request built by create.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Collects a rakeback gift.
 *
 * JSON data: {"giftId", "amount"}.
 */
public class GiftUnlockRequest extends MessageRequest {

    private GiftUnlockRequest(Data data) {
        super(RequestType.GIFT_UNLOCK, data);
    }

    /**
     * amount is a long copied unchanged. Nothing here checks that it is positive or matches the
     * gift.
     */
    public static GiftUnlockRequest create(int giftId, long amount) {
        Data data = new Data();
        data.giftId = giftId;
        data.amount = amount;
        return new GiftUnlockRequest(data);
    }

    private static final class Data {
        private int giftId;
        private long amount;
    }
}
