/*
 * Forwards the RESET_PASSWORD answer to the callbacks as a ForgotPasswordResponse, the same type
 * the reset-with-code answer uses.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.forgotpassword.ForgotPasswordResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * The answer to the request for a password-reset security code (RESET_PASSWORD).
 */
public class GetSecurityCodeController extends DefaultController<GetSecurityCodeCallback> {

    public GetSecurityCodeController(PokerData pokerData) {
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        // Every message reaches the base class before the type check.
        super.handleMessage(responseType, data);
        // A null payload is not forwarded, so this path never hands callbacks a null response.
        if (responseType == ResponseType.RESET_PASSWORD && data != null) {
            ForgotPasswordResponse response = (ForgotPasswordResponse) data;
            dispatchData(callback -> callback.onGetSecurityCodeResponse(response));
        }
    }
}
