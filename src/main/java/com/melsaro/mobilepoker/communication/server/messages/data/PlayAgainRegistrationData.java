package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The answer to a play-again registration made from a finished tournament's table: tableId is that
 * table, tableType the TableType value of the tournament registered to.
 */
public class PlayAgainRegistrationData extends BaseObject {

    private int tableId;
    private int tableType;
    private boolean registered;

    private PlayAgainRegistrationData() {
    }

    public int getTableId() {
        return tableId;
    }

    public int getTableType() {
        return tableType;
    }

    public boolean isRegistered() {
        return registered;
    }
}
