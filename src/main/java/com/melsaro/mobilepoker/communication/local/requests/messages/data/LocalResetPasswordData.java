package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * The e-mail address a security code is sent to.
 */
public class LocalResetPasswordData {

    private final String email;

    public LocalResetPasswordData(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
