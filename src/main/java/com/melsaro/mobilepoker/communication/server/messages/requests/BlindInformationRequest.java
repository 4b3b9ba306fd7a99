/*
 * Wraps a tournament id in a BLIND_INFORMATION request, built only through the static create
 * factory.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Asks for the blind structure of a tournament.
 *
 * JSON data: {"tournamentId"}.
 */
public class BlindInformationRequest extends MessageRequest {

    private BlindInformationRequest(Data data) {
        super(RequestType.BLIND_INFORMATION, data);
    }

    /**
     * The id is not checked; any int, including 0 or a negative value, is sent unchanged.
     */
    public static BlindInformationRequest create(int tournamentId) {
        Data data = new Data();
        data.tournamentId = tournamentId;
        return new BlindInformationRequest(data);
    }

    private static final class Data {
        private int tournamentId;
    }
}
