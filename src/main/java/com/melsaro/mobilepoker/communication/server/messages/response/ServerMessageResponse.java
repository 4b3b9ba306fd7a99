/*
 * Holds the ordered event entries of one server frame; unlike most responses here it has a public
 * constructor and a setter, so code can build one directly.
 */
package com.melsaro.mobilepoker.communication.server.messages.response;

import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * A SERVER_MESSAGE frame: the events it carries, in order.
 */
public class ServerMessageResponse extends BaseObject {

    private List<ServerMessageData> data;

    public ServerMessageResponse() {
    }

    public List<ServerMessageData> getData() {
        return data;
    }

    /**
     * Stores the given list reference without copying it; passing null makes getData return null.
     */
    public void setData(List<ServerMessageData> data) {
        this.data = data;
    }
}
