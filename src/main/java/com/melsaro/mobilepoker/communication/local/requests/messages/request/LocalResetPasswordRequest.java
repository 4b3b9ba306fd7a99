/*
 * Builds the LOCAL_RESET_PASSWORD_MESSAGE request with a LocalResetPasswordData holding the e-mail
 * address the reset is for.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalResetPasswordData;

/**
 * Asks for a password-reset security code; the answer comes through GetSecurityCodeCallback.
 */
public class LocalResetPasswordRequest extends LocalMessageRequest {

    private LocalResetPasswordRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * The address is passed on with no format, null or empty check, so invalid input is not
     * stopped here.
     */
    public static LocalResetPasswordRequest create(String email) {
        return new LocalResetPasswordRequest(LocalRequestType.LOCAL_RESET_PASSWORD_MESSAGE, new LocalResetPasswordData(email));
    }
}
