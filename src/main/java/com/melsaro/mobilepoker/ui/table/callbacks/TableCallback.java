package com.melsaro.mobilepoker.ui.table.callbacks;

import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.ui.recentTableBar.RecentTableUIData;

import java.util.List;

/**
 * The set of open tables changed, or the table screen must close.
 */
public interface TableCallback extends Callback {
    void onTablesChanged(List<RecentTableUIData> tableList, int activeTableId);

    void closeTable();
}
