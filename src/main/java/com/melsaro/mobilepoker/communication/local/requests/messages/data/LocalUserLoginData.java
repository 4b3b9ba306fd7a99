package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * The user name and password typed on the login screen, with the device id the server checks.
 */
public class LocalUserLoginData {

    private final String username;
    private final String password;
    private final String deviceId;

    public LocalUserLoginData(String username, String password, String deviceId) {
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
