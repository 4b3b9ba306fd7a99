package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * An error the server reports: its ErrorType value, text and up to three values.
 */
public class ErrorData extends BaseObject {

    private int type;
    private String errorText;
    private int idTournament;
    private long value2;
    private long value3;

    private ErrorData() {
    }

    public int getType() {
        return type;
    }

    public String getErrorText() {
        return errorText;
    }

    public int getIdTournament() {
        return idTournament;
    }

    public long getValue2() {
        return value2;
    }

    public long getValue3() {
        return value3;
    }
}
