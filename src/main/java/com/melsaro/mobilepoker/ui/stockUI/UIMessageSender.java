package com.melsaro.mobilepoker.ui.stockUI;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;

/**
 * Sends requests through the owning screen's connection to the game service.
 */
public interface UIMessageSender {

    /**
     * A request handled inside the app.
     */
    void sendLocalMessage(LocalMessageRequest message);

    /**
     * A request to the game server over the socket.
     */
    void sendMessage(MessageRequest message);

    /**
     * A request to the game server over HTTP.
     */
    void sendRetrofitMessage(RetrofitMessageRequest<?, ?> request);
}
