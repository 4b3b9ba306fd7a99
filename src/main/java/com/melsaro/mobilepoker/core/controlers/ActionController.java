package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * What the service's socket controller hands every server message and local request to, in order: the
 * PokerData writer first, then the kill controller and the callback controllers.
 */
public interface ActionController {

    void handleMessage(ResponseType responseType, BaseObject data);

    void handleRequest(LocalMessageRequest request);

    void close();
}
