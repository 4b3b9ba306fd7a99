package com.melsaro.mobilepoker.ui.table.controllers;

import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.util.PokerLog;
import com.quatania.annotation.GenerateNullClass;

/**
 * Records the table's usage events in the app log: each hand started, with the orientation it is
 * played in.
 */
@GenerateNullClass
public class AnalyticsController extends StockViewController<Void> {

    private static final String TAG = "Analytics";

    private int handsStarted;

    @Override
    protected void initView() {
    }

    public void logHandStart(ScreenOrientation screenOrientation, int tableId) {
        handsStarted++;
        PokerLog.i(TAG, "hand_start table=" + tableId + " orientation=" + screenOrientation.name()
                + " hands_on_screen=" + handsStarted);
    }
}
