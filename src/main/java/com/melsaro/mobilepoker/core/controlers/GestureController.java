package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalSwipeToMoveData;
import com.melsaro.mobilepoker.ui.table.callbacks.GestureCallback;

/**
 * The drawer's "swipe table" choice, given to the open table screens at once (the setting itself is the screens' own).
 */
public class GestureController extends DefaultController<GestureCallback> {

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);
        if (request.getLocalRequestType() == LocalRequestType.LOCAL_SWIPE_TO_MOVE_MESSAGE) {
            boolean enabled = ((LocalSwipeToMoveData) request.getData()).isEnabled();
            dispatchData(callback -> callback.swipeStatus(enabled));
        }
    }
}
