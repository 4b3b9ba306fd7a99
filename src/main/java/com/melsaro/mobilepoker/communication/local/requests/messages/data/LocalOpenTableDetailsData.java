/*
 * Immutable pair of an id and a TableType, both fixed by the constructor and never changed
 * afterwards.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.data;

import com.melsaro.mobilepoker.ui.table.data.TableType;

/**
 * The table or tournament whose details screen should open.
 */
public class LocalOpenTableDetailsData {

    /**
     * Read this together with tableType, since the id may name a table or a tournament; the class
     * does not check it.
     */
    private final int id;
    private final TableType tableType;

    public LocalOpenTableDetailsData(int id, TableType tableType) {
        this.id = id;
        this.tableType = tableType;
    }

    public int getId() {
        return id;
    }

    public TableType getTableType() {
        return tableType;
    }
}
