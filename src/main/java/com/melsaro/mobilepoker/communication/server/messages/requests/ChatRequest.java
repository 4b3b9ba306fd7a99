/*
 * Builds CHAT requests through two create overloads: one fills message with text, the other fills
 * messageId. The field that is not used stays null.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * A chat line on a table: typed text, or a predefined message/emoticon id.
 *
 * JSON data: {"tableId", "message", "messageId"}.
 */
public class ChatRequest extends MessageRequest {

    private ChatRequest(Data data) {
        super(RequestType.CHAT, data);
    }

    /**
     * The text comes first and the table second, the reverse of the other overload. messageId
     * stays null.
     */
    public static ChatRequest create(String message, int tableId) {
        Data data = new Data();
        data.tableId = tableId;
        data.message = message;
        return new ChatRequest(data);
    }

    /**
     * message stays null. Both parameters are int, so swapping tableId and messageId compiles
     * without warning.
     */
    public static ChatRequest create(int tableId, int messageId) {
        Data data = new Data();
        data.tableId = tableId;
        data.messageId = messageId;
        return new ChatRequest(data);
    }

    private static final class Data {
        private int tableId;
        private String message;
        /**
         * Boxed, so it can stay null when typed text is sent.
         */
        private Integer messageId;
    }
}
