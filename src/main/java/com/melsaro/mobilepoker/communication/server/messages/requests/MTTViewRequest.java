/*
 * Wraps a tournament id and a subscribe flag in an MTT_VIEW request built by create.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Subscribes (1) to or unsubscribes (0) from the updates of a tournament.
 *
 * JSON data: {"tournamentId", "subscribe"}.
 */
public class MTTViewRequest extends MessageRequest {

    private MTTViewRequest(Data data) {
        super(RequestType.MTT_VIEW, data);
    }

    /**
     * subscribe is an int, not a boolean, so values other than 1 and 0 also pass unchecked. Both
     * parameters are int, so their order must be kept.
     */
    public static MTTViewRequest create(int tournamentId, int subscribe) {
        Data data = new Data();
        data.tournamentId = tournamentId;
        data.subscribe = subscribe;
        return new MTTViewRequest(data);
    }

    private static final class Data {
        private int tournamentId;
        private int subscribe;
    }
}
