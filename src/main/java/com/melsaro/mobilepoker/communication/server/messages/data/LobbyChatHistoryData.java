package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * The answer to GetLobbyChatHistoryRequest: the last lobby chat lines, oldest first.
 */
public class LobbyChatHistoryData extends BaseObject {

    private List<ChatData> messages;

    private LobbyChatHistoryData() {
    }

    public List<ChatData> getMessages() {
        return messages;
    }
}
