/*
 * Refreshes the recent-tables bar by sending PokerData's recent tables list to updateRecentBar
 * whenever something may change it. The triggers are a non-null TABLE_OPEN response, table
 * information for a hand replay, a blind level change, a local leave or change-active-table
 * request, the local leave-table hook and a table switch. Each trigger resends the whole list
 * rather than a single change.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalLeaveTableData;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BlindLevelData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableInformationData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.recentTableBar.RecentTableBarCallback;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * The recent-tables bar: the user's open tables, after a table opened, was left or was switched to.
 */
public class RecentTableBarController extends DefaultController<RecentTableBarCallback> {

    private final PokerData pokerData;

    public RecentTableBarController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        // A TABLE_OPEN with a null payload does not refresh the bar.
        if (responseType == ResponseType.TABLE_OPEN && data != null) {
            updateRecentBar();
        }
    }

    /**
     * A table turns out to be a hand replay with its first information: the bar marks it.
     */
    @Override
    protected void handleTableInfo(TableInformationData tableInformationData) {
        // The table is looked up with getTableData using the information's id; a missing table, or
        // one that is not a hand replay, leaves the bar as it is.
        TableData tableData = pokerData.getTableData(tableInformationData.getId());
        if (tableData != null && tableData.isHandReplay()) {
            updateRecentBar();
        }
    }

    /**
     * The blinds of a tournament table rose: the bar shows its new stakes.
     */
    @Override
    protected void handleBlindLevel(BlindLevelData blindLevelData) {
        updateRecentBar();
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);

        switch (request.getLocalRequestType()) {
            case LOCAL_LEAVE_TABLE_MESSAGE:
            case LOCAL_CHANGE_ACTIVE_TABLE_MESSAGE:
                updateRecentBar();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleLeaveTableLocal(LocalLeaveTableData localLeaveTableData) {
        updateRecentBar();
    }

    @Override
    public void handleSwitchTable(int switchTableId) {
        updateRecentBar();
    }

    private void updateRecentBar() {
        // The list is read from PokerData inside the lambda, each time a callback is invoked.
        dispatchData(callback -> callback.updateRecentBar(pokerData.getRecentTablesList()));
    }
}
