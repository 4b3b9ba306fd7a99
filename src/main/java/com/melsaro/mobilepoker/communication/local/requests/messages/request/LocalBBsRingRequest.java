package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;

/**
 * The "stack in big blinds" setting of cash tables changed; the value is in the preferences.
 */
public class LocalBBsRingRequest extends LocalMessageRequest {

    private LocalBBsRingRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    public static LocalBBsRingRequest create() {
        return new LocalBBsRingRequest(LocalRequestType.LOCAL_BBS_RING_MESSAGE, null);
    }
}
