package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * Table information changed (settings of the table, not a hand step).
 */
public class InfoTableData extends BaseObject {

    private int tableId;

    private InfoTableData() {
    }

    public int getTableId() {
        return tableId;
    }
}
