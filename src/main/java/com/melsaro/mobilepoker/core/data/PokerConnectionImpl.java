/*
 * Tracks the client's connection and login state along with the auth token, server URL, skin name,
 * ping interval and platform version. The connection callbacks flip the connection status and
 * record that a connection was opened. setLoginStatus combines that record with whether a token is
 * confirmed to choose logged in, logging in or logged out. The logged-out branch clears the token,
 * the confirmation and the opened record, so a later login needs a new token and another
 * connectionRetrieved call.
 */
package com.melsaro.mobilepoker.core.data;

import android.text.TextUtils;

public class PokerConnectionImpl implements PokerConnection {

    private ConnectionStatus connectionStatus = ConnectionStatus.CONNECTION_STATUS_DISCONNECTED;
    private LoginStatus loginStatus = LoginStatus.LOGIN_STATUS_LOGGED_OUT;

    private final Credentials credentials = new Credentials();
    private String serverUrl;
    private String skinName;
    private int pingInterval;
    private int platformVersion;

    private boolean connectionWasOpened = false;

    @Override
    public void connectionLost() {
        // Leaves connectionWasOpened set, so a login status set after a drop can still become
        // logged in.
        connectionStatus = ConnectionStatus.CONNECTION_STATUS_DISCONNECTED;
    }

    @Override
    public void connectionRetrieved() {
        connectionStatus = ConnectionStatus.CONNECTION_STATUS_CONNECTED;
        connectionWasOpened = true;
    }

    @Override
    public boolean isConnectionAlive() {
        return connectionStatus == ConnectionStatus.CONNECTION_STATUS_CONNECTED;
    }

    @Override
    public void setCredentials(String token) {
        credentials.token = token;
        // A null or empty token leaves the credentials unconfirmed.
        credentials.credentialsConfirmed = !TextUtils.isEmpty(token);
    }

    @Override
    public Credentials getCredentials() {
        // Returns the shared instance: outside code can read the token, but only this class writes
        // it.
        return credentials;
    }

    @Override
    public boolean isUserLoggedIn() {
        return loginStatus == LoginStatus.LOGIN_STATUS_LOGGED_IN;
    }

    @Override
    public boolean isUserLoggingIn() {
        return loginStatus == LoginStatus.LOGIN_STATUS_IN_PROGRESS;
    }

    @Override
    public void setLoginStatus(boolean isUserLoggedIn) {
        // Example: with a token set, setLoginStatus(true) before connectionRetrieved gives
        // IN_PROGRESS, and the same call after connectionRetrieved gives LOGGED_IN. Passing false,
        // or true without a confirmed token, logs out and clears the credentials.
        if (isUserLoggedIn && connectionWasOpened && credentials.credentialsConfirmed) {
            loginStatus = LoginStatus.LOGIN_STATUS_LOGGED_IN;
        } else if (isUserLoggedIn && credentials.credentialsConfirmed) {
            loginStatus = LoginStatus.LOGIN_STATUS_IN_PROGRESS;
        } else {
            credentials.token = null;
            credentials.credentialsConfirmed = false;
            connectionWasOpened = false;
            loginStatus = LoginStatus.LOGIN_STATUS_LOGGED_OUT;
        }
    }

    @Override
    public LoginStatus getLoginStatus() {
        return loginStatus;
    }

    @Override
    public boolean isReLogin() {
        // True whenever a non-empty token is held, whatever the connection or login status.
        return credentials.credentialsConfirmed;
    }

    @Override
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    @Override
    public void setPingInterval(int pingInterval) {
        this.pingInterval = pingInterval;
    }

    @Override
    public void setPlatformVersion(int platformVersion) {
        this.platformVersion = platformVersion;
    }

    @Override
    public String getSkinName() {
        return skinName;
    }

    @Override
    public int getPingInterval() {
        return pingInterval;
    }

    @Override
    public int getPlatformVersion() {
        return platformVersion;
    }

    private enum ConnectionStatus {
        CONNECTION_STATUS_CONNECTED,
        CONNECTION_STATUS_DISCONNECTED
    }

    /**
     * The fields are private but written directly by the enclosing class, which Java permits for
     * nested classes.
     */
    public static final class Credentials {
        private String token;
        private boolean credentialsConfirmed = false;

        public String getToken() {
            return token;
        }
    }
}
