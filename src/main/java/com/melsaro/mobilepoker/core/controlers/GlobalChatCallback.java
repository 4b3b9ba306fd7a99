/*
 * Receives the full stored lobby chat list rather than single new lines.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;

import java.util.List;

public interface GlobalChatCallback extends Callback {
    void onChatMessage(List<ChatData> messages);
}
