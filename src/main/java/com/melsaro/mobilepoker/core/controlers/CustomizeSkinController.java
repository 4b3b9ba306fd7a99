/*
 * Forwards a skin choice request unchanged: its data is cast to LocalCustomizeSkinData and posted
 * on the main thread to every skin listener, and no stored state is read.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalCustomizeSkinData;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * Hands a skin choice (LOCAL_CUSTOMIZE_SKIN_MESSAGE) to the skin preview.
 */
public class CustomizeSkinController extends DefaultController<CustomizeSkinCallback> {

    public CustomizeSkinController(PokerData pokerData) {
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);
        if (request.getLocalRequestType() == LocalRequestType.LOCAL_CUSTOMIZE_SKIN_MESSAGE) {
            // The data is handed on as it is, so the listeners see the same object the request
            // carried.
            LocalCustomizeSkinData skinData = (LocalCustomizeSkinData) request.getData();
            dispatchData(callback -> callback.parameterChanged(skinData));
        }
    }
}
