/*
 * Builds the LOCAL_LEAVE_TABLE_MESSAGE request with no payload, so no table id goes with it.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;

/**
 * Leaves the active table; the service knows which one it is.
 */
public class LocalLeaveTableRequest extends LocalMessageRequest {

    private LocalLeaveTableRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * Takes no arguments and passes null as data; the private constructor makes this the only way
     * to build one.
     */
    public static LocalLeaveTableRequest create() {
        return new LocalLeaveTableRequest(LocalRequestType.LOCAL_LEAVE_TABLE_MESSAGE, null);
    }
}
