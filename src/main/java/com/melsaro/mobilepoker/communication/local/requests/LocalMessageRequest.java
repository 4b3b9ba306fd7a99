package com.melsaro.mobilepoker.communication.local.requests;

import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;

/**
 * A request from the screens to the game service, inside the app: its type and its data object
 * (one of local.requests.messages.data, or null when the type says it all).
 */
public class LocalMessageRequest {

    private final LocalRequestType localRequestType;
    private final Object data;

    public LocalMessageRequest(LocalRequestType localRequestType, Object data) {
        this.localRequestType = localRequestType;
        this.data = data;
    }

    public LocalRequestType getLocalRequestType() {
        return localRequestType;
    }

    public Object getData() {
        return data;
    }
}
