/*
 * Posts the password reset, with the Body object serialized by the Retrofit converter as the
 * request body.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.forgotpassword;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ForgotPasswordService {

    @POST("api/password/reset")
    Call<ForgotPasswordResponse> resetPasswordWithSecurityCode(@Body ResetPasswordWithSecurityCodeRequest.Body body);
}
