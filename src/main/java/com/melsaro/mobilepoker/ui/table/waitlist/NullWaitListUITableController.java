/*
 * Does nothing when any wait-list update, view setup or saved-state call arrives: every override
 * has an empty body. Where a table has no wait list, it can be used in place of
 * WaitListUITableController.
 */
package com.melsaro.mobilepoker.ui.table.waitlist;

import android.os.Bundle;

import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public class NullWaitListUITableController extends WaitListUITableController {
    @Override
    protected void initView() {

    }

    @Override
    public void updateWaitList(TableData tableData) {

    }

    @Override
    public void updateData(TableData data, String myUsername) {

    }

    @Override
    public void onRingSummaryChanged(RingSummariesData data, boolean isMyTableData) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
