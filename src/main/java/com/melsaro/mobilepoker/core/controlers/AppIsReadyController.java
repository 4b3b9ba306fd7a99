package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

import java.util.Collections;

/**
 * Reports a finished login (LOGIN) to the start and login screens. The flag they get picks the
 * lobby: true opens the tile lobby, so it carries the settings' isTileLobbyEnabled.
 */
public class AppIsReadyController extends DefaultController<AppIsReadyCallback> {

    private final PokerData pokerData;

    public AppIsReadyController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (responseType == ResponseType.LOGIN && data != null) {
            boolean isTileLobbyEnabled = pokerData.getSettings().isTileLobbyEnabled();
            String username = pokerData.getMemberProfile().getUsername();
            dispatchData(callback -> callback.onAppReady(isTileLobbyEnabled, username, Collections.emptyList()));
        }
    }
}
