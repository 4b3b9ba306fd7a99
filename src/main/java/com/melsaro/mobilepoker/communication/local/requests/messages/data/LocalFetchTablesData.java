package com.melsaro.mobilepoker.communication.local.requests.messages.data;

import com.melsaro.mobilepoker.ui.table.data.TableType;

/**
 * The table type whose lobby list is wanted.
 */
public class LocalFetchTablesData {

    private final TableType tableType;

    public LocalFetchTablesData(TableType tableType) {
        this.tableType = tableType;
    }

    public TableType getTableType() {
        return tableType;
    }
}
