package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Asks for the lobby chat history; it carries no data.
 *
 * JSON data: {}.
 */
public class GetLobbyChatHistoryRequest extends MessageRequest {

    private GetLobbyChatHistoryRequest() {
        super(RequestType.GET_LOBBY_CHAT_HISTORY, null);
    }

    public static GetLobbyChatHistoryRequest create() {
        return new GetLobbyChatHistoryRequest();
    }
}
