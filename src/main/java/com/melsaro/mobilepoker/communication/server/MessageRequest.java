package com.melsaro.mobilepoker.communication.server;

import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * One socket message to the server: {"type": RequestType value, "data": the request's object}.
 */
public class MessageRequest {

    private int type;
    private Object data;

    protected MessageRequest() {
    }

    public MessageRequest(RequestType type, Object data) {
        this.type = type.getValue();
        this.data = data;
    }

    public int getMessageType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
