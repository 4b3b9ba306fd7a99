package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * Call-time state of the local player at a table.
 */
public class PlayerCallTimeData extends BaseObject {

    private int tableId;
    private boolean canLeaveTable;

    private PlayerCallTimeData() {
    }

    public int getTableId() {
        return tableId;
    }

    public boolean isCanLeaveTable() {
        return canLeaveTable;
    }
}
