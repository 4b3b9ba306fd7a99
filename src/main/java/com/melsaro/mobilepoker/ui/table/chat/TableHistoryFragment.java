/*
 * Shows the table's event log through a TableLogViewController. The whole log is restored from the
 * active table when the game service connects, and again whenever table information arrives.
 * Single events from logTableEvent are appended as they come.
 */
package com.melsaro.mobilepoker.ui.table.chat;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.controlers.TableHistoryCallback;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullTableLogViewController;
import com.melsaro.mobilepoker.ui.table.controllers.TableLogViewController;
import com.melsaro.mobilepoker.ui.table.data.LogEvent;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public class TableHistoryFragment extends StockFragment implements TableHistoryCallback {
    /**
     * Package-private, and starts as a NullTableLogViewController so the field already holds an
     * object before createControllersView assigns the real one.
     */
    TableLogViewController logViewController = new NullTableLogViewController();

    @Override
    protected void onGameServiceConnected(PokerData data) {
        super.onGameServiceConnected(data);
        TableData table = data.getActiveTable();
        // Without an active table, nothing is restored when the service connects.
        if (table != null) {
            logViewController.restoreLogEvents(table.getLogEvents());
        }
    }

    @Override
    public void createControllersView(ScreenOrientation screenOrientation, View rootView) {
        super.createControllersView(screenOrientation, rootView);

        this.logViewController = StockViewController.Factory.create(new TableLogViewController(), getStockActivity(), this, rootView);
    }

    @Override
    public void logTableEvent(LogEvent event) {
        logViewController.addLogEvent(event);
    }

    @Override
    public void tableInformation(TableData table) {
        // Replaces the shown log instead of appending to it, by restoring the full event list of
        // the given table.
        logViewController.restoreLogEvents(table.getLogEvents());
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.fragment_table_history;
    }

}
