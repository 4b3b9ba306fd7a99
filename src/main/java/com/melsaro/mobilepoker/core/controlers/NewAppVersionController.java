/*
 * Passes an APP_UPDATE response, cast to AppUpdateData, to the callbacks through dispatchData,
 * after the base DefaultController has seen the message.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.AppUpdateData;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * Hands a newer app version the server announced (APP_UPDATE) to the screens.
 */
public class NewAppVersionController extends DefaultController<NewAppVersionCallback> {

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        // Other response types and a null payload are ignored, so the cast below only ever meets
        // APP_UPDATE data.
        if (responseType == ResponseType.APP_UPDATE && data != null) {
            dispatchData(callback -> callback.onNewAppVersion((AppUpdateData) data));
        }
    }
}
