/*
 * Receives the server's answer to a request for a password-reset security code.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.retrofit.forgotpassword.ForgotPasswordResponse;

public interface GetSecurityCodeCallback extends Callback {
    void onGetSecurityCodeResponse(ForgotPasswordResponse response);
}
