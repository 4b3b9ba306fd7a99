/*
 * Immutable triple of alias, token and device id, all fixed in the constructor, for a sign-in that
 * uses a token rather than a typed password.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * Credentials handed over by the web site for an automatic sign-in.
 */
public class LocalWebLoginData {

    private final String alias;
    /**
     * This is a credential, and nothing here checks it for null or empty.
     */
    private final String token;
    private final String deviceId;

    public LocalWebLoginData(String alias, String token, String deviceId) {
        this.alias = alias;
        this.token = token;
        this.deviceId = deviceId;
    }

    public String getAlias() {
        return alias;
    }

    public String getToken() {
        return token;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
