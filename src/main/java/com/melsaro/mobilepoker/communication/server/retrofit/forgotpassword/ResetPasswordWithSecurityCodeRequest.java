/*
 * Wraps the reset step that sets a new password. getInstance packs the three strings into a Body,
 * the constructor ties the request to ForgotPasswordService and its response type, and createCall
 * hands that Body to the POST.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.forgotpassword;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;

import retrofit2.Call;

/**
 * Sets a new password with the security code e-mailed to the user, answered as
 * RESET_PASSWORD_WITH_SECURITY_CODE.
 */
public class ResetPasswordWithSecurityCodeRequest extends RetrofitMessageRequest<ForgotPasswordService, ForgotPasswordResponse> {

    /**
     * Built once in getInstance and never changed, so every call made from this request posts the
     * same values.
     */
    private final Body body;

    private ResetPasswordWithSecurityCodeRequest(Body body) {
        super(ForgotPasswordService.class, ResponseType.RESET_PASSWORD_WITH_SECURITY_CODE);
        this.body = body;
    }

    public static ResetPasswordWithSecurityCodeRequest getInstance(String email, String securityCode, String newPassword) {
        return new ResetPasswordWithSecurityCodeRequest(new Body(email, securityCode, newPassword));
    }

    @Override
    public Call<ForgotPasswordResponse> createCall(ForgotPasswordService service) {
        return service.resetPasswordWithSecurityCode(body);
    }

    /**
     * The JSON body: {"email", "securityCode", "newPassword"}.
     */
    public static final class Body {

        /**
         * These names are the JSON keys of the body, so renaming a field changes what the server
         * receives.
         */
        private final String email;
        private final String securityCode;
        private final String newPassword;

        private Body(String email, String securityCode, String newPassword) {
            this.email = email;
            this.securityCode = securityCode;
            this.newPassword = newPassword;
        }
    }
}
