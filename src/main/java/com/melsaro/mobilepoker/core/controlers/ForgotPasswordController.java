/*
 * Forwards the reset-with-code answer from the server message stream to the callbacks, casting the
 * message data to ForgotPasswordResponse.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.forgotpassword.ForgotPasswordResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * The answer to a new password sent with its security code (RESET_PASSWORD_WITH_SECURITY_CODE).
 */
public class ForgotPasswordController extends DefaultController<ForgotPasswordCallback> {

    public ForgotPasswordController(PokerData pokerData) {
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        // The base class handles every message first, even the ones this controller ignores.
        super.handleMessage(responseType, data);
        // Other response types and null data are dropped; the cast below holds only for this
        // response type.
        if (responseType == ResponseType.RESET_PASSWORD_WITH_SECURITY_CODE && data != null) {
            ForgotPasswordResponse response = (ForgotPasswordResponse) data;
            dispatchData(callback -> callback.onResetPasswordWithSecurityCodeResponse(response));
        }
    }
}
