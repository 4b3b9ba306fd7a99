/*
 * Wraps LOCAL_KILL_APP_MESSAGE in a local request that carries no payload; create is its only
 * factory.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;

/**
 * Asks the service to stop and the app to close.
 */
public class LocalKillAppRequest extends LocalMessageRequest {

    private LocalKillAppRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * Each call builds a new instance with null data, so a handler must act on the type alone.
     */
    public static LocalKillAppRequest create() {
        return new LocalKillAppRequest(LocalRequestType.LOCAL_KILL_APP_MESSAGE, null);
    }
}
