package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

import java.util.Collections;

/**
 * Reports a finished login (LOGIN) to the start screen; isAutoLoginPending is true when that
 * login was the web login the start screen asked for (LOCAL_WEB_LOGIN_MESSAGE).
 */
public class AppIsReadyController extends DefaultController<AppIsReadyCallback> {

    private final PokerData pokerData;
    private boolean webLoginPending;

    public AppIsReadyController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);
        if (request.getLocalRequestType() == LocalRequestType.LOCAL_WEB_LOGIN_MESSAGE) {
            webLoginPending = true;
        }
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (responseType == ResponseType.LOGIN && data != null) {
            boolean isAutoLoginPending = webLoginPending;
            webLoginPending = false;
            String username = pokerData.getMemberProfile().getUsername();
            dispatchData(callback -> callback.onAppReady(isAutoLoginPending, username, Collections.emptyList()));
        }
    }
}
