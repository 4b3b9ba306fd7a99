/*
 * Listener fed the active table's hand log, either one event at a time or the whole table at once.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.ui.table.data.LogEvent;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public interface TableHistoryCallback extends Callback {
    void logTableEvent(LogEvent event);

    void tableInformation(TableData table);
}
