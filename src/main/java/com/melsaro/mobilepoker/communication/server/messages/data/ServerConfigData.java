package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * Where the server's HTTP side is (base address of every Retrofit call and of server images) and
 * which skin and platform version it serves.
 */
public class ServerConfigData extends BaseObject {

    private String serverHttp;
    private String skinName;
    private int platformVersion;

    public ServerConfigData() {
    }

    public String getServerHttp() {
        return serverHttp;
    }

    public String getSkinName() {
        return skinName;
    }

    public int getPlatformVersion() {
        return platformVersion;
    }
}
