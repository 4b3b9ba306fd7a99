/*
 * Reacts to three response types. Each SERVER_CONFIG is forwarded right away. SETTINGS and THEMES
 * only prompt a check of PokerData, so the launch callback fires on whichever of the two arrives
 * last, whatever the order.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerConfigData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * Drives the start screen: the server config has come (SERVER_CONFIG), then settings and themes
 * are both in (after SETTINGS or THEMES, once PokerData.isAppReadyToLaunch() turns true).
 */
public class AppReadyToLaunchController extends DefaultController<AppReadyToLaunchCallback> {

    private final PokerData pokerData;
    /**
     * Latches after the first launch dispatch and is never reset, so later SETTINGS or THEMES
     * responses on this instance do not relaunch.
     */
    private boolean readyToLaunch;

    public AppReadyToLaunchController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (data == null) {
            return;
        }
        switch (responseType) {
            case SERVER_CONFIG:
                ServerConfigData serverConfigData = (ServerConfigData) data;
                dispatchData(callback -> callback.onServerDataFetched(serverConfigData));
                break;
            case SETTINGS:
            case THEMES:
                // If SETTINGS arrives first, isAppReadyToLaunch is still false and nothing
                // happens. When THEMES comes next, it turns true and the launch is dispatched. A
                // later SETTINGS is then blocked by the flag.
                if (!readyToLaunch && pokerData.isAppReadyToLaunch()) {
                    // The flag is set before dispatching, so a response handled during the
                    // callbacks cannot dispatch a second time.
                    readyToLaunch = true;
                    dispatchData(callback -> callback.onAppReadyToLaunch(pokerData.getSettings(), pokerData.getThemes()));
                }
                break;
            default:
                break;
        }
    }
}
