package com.melsaro.mobilepoker.communication.server.retrofit.forgotpassword;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The answer to a password-reset step: code 0 is success, any other code comes with a message to
 * show.
 */
public class ForgotPasswordResponse extends BaseObject {

    private int code;
    private String message;

    private ForgotPasswordResponse() {
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
