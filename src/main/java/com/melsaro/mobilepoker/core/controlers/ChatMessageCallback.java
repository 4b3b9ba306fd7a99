/*
 * Chat callback for the active table: incoming lines, the user's quick messages, and refused
 * sends.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatError;

public interface ChatMessageCallback extends Callback {
    void chatMessage(ChatData chatData, boolean fromHistory);

    void sendChatMessage(int idTable, int emoticonId);

    void cannotSendMessage(int idTable, ChatError chatError, int waitTime);
}
