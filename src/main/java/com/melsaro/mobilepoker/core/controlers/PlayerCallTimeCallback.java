/*
 * Tells screens that the call-time status changed on a table, passing that table.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.ui.table.data.TableData;

public interface PlayerCallTimeCallback extends Callback {
    void onPlayersCallTimeStatusChanged(TableData tableData);
}
