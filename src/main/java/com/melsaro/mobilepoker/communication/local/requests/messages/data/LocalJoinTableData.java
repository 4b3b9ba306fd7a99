/*
 * Immutable pair of a table id and a TableType, both fixed by the constructor, so the receiver
 * knows which table to open and what kind it is.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.data;

import com.melsaro.mobilepoker.ui.table.data.TableType;

/**
 * The table to open and sit at.
 */
public class LocalJoinTableData {

    private final int tableId;
    /**
     * The constructor does not check this value, so it may be null.
     */
    private final TableType tableType;

    public LocalJoinTableData(int tableId, TableType tableType) {
        this.tableId = tableId;
        this.tableType = tableType;
    }

    public int getTableId() {
        return tableId;
    }

    public TableType getTableType() {
        return tableType;
    }
}
