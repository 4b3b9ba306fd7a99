package com.melsaro.mobilepoker.communication.local.requests.messages.data;

import com.melsaro.mobilepoker.ui.table.data.TableType;

/**
 * The table type whose lobby filters are wanted.
 */
public class LocalGetFiltersData {

    private final TableType tableType;

    public LocalGetFiltersData(TableType tableType) {
        this.tableType = tableType;
    }

    public TableType getTableType() {
        return tableType;
    }
}
