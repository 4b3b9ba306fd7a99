package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalUserLoginData;

/**
 * A login with user name and password; the service sends it to the server as LOGIN.
 */
public class LocalUserLoginRequest extends LocalMessageRequest {

    private LocalUserLoginRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    public static LocalUserLoginRequest create(String username, String password, String deviceId) {
        return new LocalUserLoginRequest(LocalRequestType.LOCAL_LOGIN_MESSAGE, new LocalUserLoginData(username, password, deviceId));
    }
}
