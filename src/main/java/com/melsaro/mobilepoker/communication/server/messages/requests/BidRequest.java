/*
 * Builds BID requests for one hand. The two factories fill the same four fields and differ only in
 * amount and fold, so every request carries all of them.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * The user's action in a hand: a bet of amount (0 checks), or a fold.
 *
 * JSON data: {"tableId", "handNumber", "amount", "fold"}.
 */
public class BidRequest extends MessageRequest {

    private BidRequest(Data data) {
        super(RequestType.BID, data);
    }

    /**
     * fold is set to false explicitly, so a bid always sends fold next to its amount.
     */
    public static BidRequest createBid(int tableId, long handNumber, long amount) {
        Data data = new Data();
        data.tableId = tableId;
        data.handNumber = handNumber;
        data.amount = amount;
        data.fold = false;
        return new BidRequest(data);
    }

    /**
     * A fold sets amount to 0 whatever was bet before. For example, createFold(7, 1234) gives
     * tableId 7, handNumber 1234, amount 0 and fold true.
     */
    public static BidRequest createFold(int tableId, long handNumber) {
        Data data = new Data();
        data.tableId = tableId;
        data.handNumber = handNumber;
        data.amount = 0;
        data.fold = true;
        return new BidRequest(data);
    }

    private static final class Data {
        private int tableId;
        /**
         * handNumber and amount are long while tableId is int, so hand counters and chip amounts
         * can go past the int range.
         */
        private long handNumber;
        private long amount;
        private boolean fold;
    }
}
