package com.melsaro.mobilepoker.core.data;

/**
 * The state of the link to the game server: connection, login and the values the server gave for it.
 */
public interface PokerConnection {

    void connectionLost();

    void connectionRetrieved();

    boolean isConnectionAlive();

    void setCredentials(String token);

    PokerConnectionImpl.Credentials getCredentials();

    boolean isUserLoggedIn();

    boolean isUserLoggingIn();

    void setLoginStatus(boolean isUserLoggedIn);

    LoginStatus getLoginStatus();

    boolean isReLogin();

    void setServerUrl(String serverUrl);

    String getServerUrl();

    void setSkinName(String skinName);

    String getSkinName();

    void setPingInterval(int pingInterval);

    int getPingInterval();

    void setPlatformVersion(int platformVersion);

    int getPlatformVersion();
}
