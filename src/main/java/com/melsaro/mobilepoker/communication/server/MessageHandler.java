package com.melsaro.mobilepoker.communication.server;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * Receives one server response, already read into the class its ResponseType names.
 */
public interface MessageHandler {

    void handleMessage(BaseObject data, ResponseType type);
}
