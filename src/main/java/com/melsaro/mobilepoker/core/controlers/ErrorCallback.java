/*
 * Listener for server errors: ErrorController passes the looked-up ErrorType, the raw ErrorData,
 * the settings' banners and, under the name version, the settings' e-mail templates.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ErrorData;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;

import java.util.List;

public interface ErrorCallback extends Callback {
    void error(ErrorType errorType, ErrorData errorData, List<FeatureBanner> banners, String version);
}
