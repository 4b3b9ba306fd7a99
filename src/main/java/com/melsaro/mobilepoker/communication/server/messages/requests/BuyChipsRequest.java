/*
 * Uses one BUY_CHIPS type for two cases. A cash-table purchase sets tableId and amount, and a
 * tournament rebuy answer sets tableId, tournamentId and accept. The boxed fields leave whatever a
 * case does not use as null.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Buys chips on a cash table (amount in minor units), or takes or declines a tournament rebuy/add-on.
 *
 * JSON data: {"tableId", "amount", "tournamentId", "accept"}.
 */
public class BuyChipsRequest extends MessageRequest {

    private BuyChipsRequest(Data data) {
        super(RequestType.BUY_CHIPS, data);
    }

    /**
     * tournamentId and accept stay null, and amount is boxed from the long.
     */
    public static BuyChipsRequest create(int tableId, long amount) {
        Data data = new Data();
        data.tableId = tableId;
        data.amount = amount;
        return new BuyChipsRequest(data);
    }

    /**
     * tournamentId comes first and tableId second, which is the reverse of create's table-first
     * order. amount stays null.
     */
    public static BuyChipsRequest rebuy(int tournamentId, int tableId) {
        Data data = new Data();
        data.tableId = tableId;
        data.tournamentId = tournamentId;
        data.accept = true;
        return new BuyChipsRequest(data);
    }

    /**
     * Fills the same fields as rebuy but with accept false. For example, rejectRebuy(12, 5) gives
     * tableId 5, tournamentId 12, accept false and amount null.
     */
    public static BuyChipsRequest rejectRebuy(int tournamentId, int tableId) {
        Data data = new Data();
        data.tableId = tableId;
        data.tournamentId = tournamentId;
        data.accept = false;
        return new BuyChipsRequest(data);
    }

    private static final class Data {
        /**
         * tableId is a primitive int and is the one field that every factory sets.
         */
        private int tableId;
        private Long amount;
        private Integer tournamentId;
        private Boolean accept;
    }
}
