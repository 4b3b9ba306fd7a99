/*
 * Turns a non-null SELF_EXCLUDE response into an onSelfExclude call on the listeners through
 * dispatchData, and does not pass the payload on.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The server confirmed the user's self-exclusion (SELF_EXCLUDE).
 */
public class SelfExclusionController extends DefaultController<SelfExclusionCallback> {

    public SelfExclusionController() {
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        // The base handling runs first, for every response type, before this class checks its own.
        super.handleMessage(responseType, data);

        // A null payload is dropped even for SELF_EXCLUDE, so listeners hear only of responses
        // that carried data.
        if (responseType == ResponseType.SELF_EXCLUDE && data != null) {
            dispatchData(SelfExclusionCallback::onSelfExclude);
        }
    }
}
