package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A chat emoticon of the user was refused at a table; waitTime (seconds) goes with MUST_WAIT.
 */
public class ChatErrorData extends BaseObject {

    private int idTable;
    private ChatError error;
    private int waitTime;

    private ChatErrorData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public ChatError getError() {
        return error;
    }

    public int getWaitTime() {
        return waitTime;
    }
}
