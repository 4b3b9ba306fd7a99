/*
 * Turns a BUG_REPORT response, or an ERROR whose type is one of the three REPORT_BUG_* values,
 * into an onBugReported call. The call carries that code along with the feature banners and email
 * templates from the current settings. Any other ERROR type produces no callback here.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ErrorData;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * The outcome of a bug report: 0 when it was sent, else the REPORT_BUG_* ErrorType value, whether
 * it came as BUG_REPORT or as an ERROR of one of those types.
 */
public class ReportBugController extends DefaultController<ReportBugCallback> {

    private final PokerData pokerData;

    public ReportBugController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (data == null) {
            return;
        }
        switch (responseType) {
            case BUG_REPORT:
                // For BUG_REPORT, the type field is forwarded as it is, without mapping it through
                // ErrorType.
                bugReported(((ErrorData) data).getType());
                break;
            case ERROR:
                // The raw type is mapped with ErrorType.getByValue; any type other than the three
                // listed sends nothing.
                ErrorType errorType = ErrorType.getByValue(((ErrorData) data).getType());
                if (errorType == ErrorType.REPORT_BUG_DISABLED
                        || errorType == ErrorType.REPORT_BUG_BLOCKED
                        || errorType == ErrorType.REPORT_BUG_EXCEPTION) {
                    bugReported(errorType.getValue());
                }
                break;
            default:
                break;
        }
    }

    private void bugReported(int errorCode) {
        // Settings are read once, so the banner list and the templates come from the same
        // SettingsData instance.
        SettingsData settings = pokerData.getSettings();
        dispatchData(callback -> callback.onBugReported(errorCode, settings.getFeatureBannerList(),
                settings.getEmailTemplates()));
    }
}
