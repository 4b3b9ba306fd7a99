package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalLeaveTableData;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.callbacks.TableCallback;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * The table screen's pages: the user's open tables and the active one, after a table opened (once its
 * information came), was left or was switched to; the screen closes when the last table was left.
 */
public class TableController extends DefaultController<TableCallback> {

    private final PokerData pokerData;
    /**
     * The active table the screen was last given; null before the first.
     */
    private Integer shownActiveTableId;

    public TableController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType == ResponseType.TABLE_OPEN) {
            // An opened table is given again, even one the screen had
            shownActiveTableId = null;
        }
        // A table that became the active one (opened, or brought forward by the user's turn there) is given to the
        // screen once its information came: the screen's pages read it.
        TableData activeTable = pokerData.getActiveTable();
        if (activeTable != null && activeTable.getTableInformation() != null
                && !Integer.valueOf(pokerData.getActiveTableId()).equals(shownActiveTableId)) {
            tablesChanged();
        }
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);

        switch (request.getLocalRequestType()) {
            case LOCAL_LEAVE_TABLE_MESSAGE:
                tableLeft();
                break;
            case LOCAL_CHANGE_ACTIVE_TABLE_MESSAGE:
                tablesChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleLeaveTableLocal(LocalLeaveTableData localLeaveTableData) {
        tableLeft();
    }

    @Override
    public void handleSwitchTable(int switchTableId) {
        tablesChanged();
    }

    private void tableLeft() {
        if (pokerData.getTableIds().isEmpty()) {
            dispatchData(TableCallback::closeTable);
        } else {
            tablesChanged();
        }
    }

    private void tablesChanged() {
        int activeTableId = pokerData.getActiveTableId();
        shownActiveTableId = activeTableId;
        dispatchData(callback -> callback.onTablesChanged(pokerData.getRecentTablesList(), activeTableId));
    }
}
