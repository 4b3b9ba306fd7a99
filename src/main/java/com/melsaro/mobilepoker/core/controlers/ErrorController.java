package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ErrorData;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

import java.util.List;

/**
 * Every ERROR: its ErrorType (null for a value no type has), the ErrorData, and the settings'
 * feature banners and e-mail templates the error texts may be taken from (null before the
 * settings have come).
 */
public class ErrorController extends DefaultController<ErrorCallback> {

    private final PokerData pokerData;

    public ErrorController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (responseType != ResponseType.ERROR || data == null) {
            return;
        }
        ErrorData errorData = (ErrorData) data;
        ErrorType errorType = ErrorType.getByValue(errorData.getType());
        SettingsData settings = pokerData.getSettings();
        List<FeatureBanner> banners = settings == null ? null : settings.getFeatureBannerList();
        String emailTemplates = settings == null ? null : settings.getEmailTemplates();
        dispatchData(callback -> callback.error(errorType, errorData, banners, emailTemplates));
    }
}
