package com.melsaro.mobilepoker.communication.local.requests.messages.data;

import com.melsaro.mobilepoker.ui.table.data.TableType;

/**
 * The currency picked in the lobby menu, for the lobby tab of the given table type.
 */
public class LocalChangeCurrencyData {

    private final int currencyId;
    private final TableType tableType;

    public LocalChangeCurrencyData(int currencyId, TableType tableType) {
        this.currencyId = currencyId;
        this.tableType = tableType;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public TableType getTableType() {
        return tableType;
    }
}
