/*
 * Receives the server's answer once a new password has been sent with its security code.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.retrofit.forgotpassword.ForgotPasswordResponse;

public interface ForgotPasswordCallback extends Callback {
    void onResetPasswordWithSecurityCodeResponse(ForgotPasswordResponse response);
}
