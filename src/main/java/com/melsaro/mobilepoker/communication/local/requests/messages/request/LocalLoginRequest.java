/*
 * Builds the web-login request: LOCAL_WEB_LOGIN_MESSAGE with a LocalWebLoginData of the alias,
 * token and device id.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalWebLoginData;

public class LocalLoginRequest extends LocalMessageRequest {

    private LocalLoginRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * The three strings go into the payload in this order and are not checked here, so null or
     * empty values are not stopped.
     */
    public static LocalLoginRequest createWebLogin(String alias, String token, String deviceId) {
        return new LocalLoginRequest(LocalRequestType.LOCAL_WEB_LOGIN_MESSAGE, new LocalWebLoginData(alias, token, deviceId));
    }
}
