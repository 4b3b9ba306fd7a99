package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalLeaveTableData;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.response.TableOpenResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.callbacks.TableCallback;

/**
 * The table screen's pages: the user's open tables and the active one, after a table opened (once its
 * information came), was left or was switched to; the screen closes when the last table was left.
 */
public class TableController extends DefaultController<TableCallback> {

    private final PokerData pokerData;
    /**
     * The table opened last, until its information came; null when none waits.
     */
    private Integer openingTableId;
    /**
     * The active table the screen was last given.
     */
    private int shownActiveTableId = PokerData.NO_ACTIVE_TABLE;

    public TableController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType == ResponseType.TABLE_OPEN && data != null) {
            openingTableId = ((TableOpenResponse) data).getTableId();
        }
        // The screen's pages read a table's information: an opened table is shown once it has come.
        if (openingTableId != null && pokerData.getTableData(openingTableId) != null
                && pokerData.getTableData(openingTableId).getTableInformation() != null) {
            openingTableId = null;
            tablesChanged();
        } else if (responseType == ResponseType.SERVER_MESSAGE && data != null && openingTableId == null
                && pokerData.getActiveTableId() != shownActiveTableId && pokerData.getActiveTable() != null) {
            // The user's turn at another table brought it forward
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
