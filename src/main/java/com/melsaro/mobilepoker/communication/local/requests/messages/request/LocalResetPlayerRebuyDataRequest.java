/*
 * Wraps LOCAL_RESET_PLAYER_REBUY_DATA_MESSAGE in a local request with no payload.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;

/**
 * Clears the stored rebuy choice of the player.
 */
public class LocalResetPlayerRebuyDataRequest extends LocalMessageRequest {

    private LocalResetPlayerRebuyDataRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * Takes no arguments and passes null as data; the type alone carries the meaning, and the
     * private constructor makes this the only factory.
     */
    public static LocalResetPlayerRebuyDataRequest create() {
        return new LocalResetPlayerRebuyDataRequest(LocalRequestType.LOCAL_RESET_PLAYER_REBUY_DATA_MESSAGE, null);
    }
}
