package com.melsaro.mobilepoker.ui.recentTableBar;

import com.melsaro.mobilepoker.core.controlers.Callback;

import java.util.List;

/**
 * The list of the user's open tables, as the recent-tables bar shows it, changed.
 */
public interface RecentTableBarCallback extends Callback {
    void updateRecentBar(List<RecentTableUIData> recentTables);
}
