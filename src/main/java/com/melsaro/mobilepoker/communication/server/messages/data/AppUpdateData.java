package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The server's answer about a newer app version. The app only stores it (PokerData.getAppUpdateData).
 */
public class AppUpdateData extends BaseObject {

    private String version;
    private String url;
    private boolean mandatory;

    private AppUpdateData() {
    }
}
