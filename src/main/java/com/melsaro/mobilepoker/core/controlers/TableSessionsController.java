/*
 * Forwards the session list of a TABLE_SESSIONS response to the callbacks. Other response types,
 * and a null payload, get only the base handling.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSessionsResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.cashier.TableSessionsCallback;

/**
 * The table sessions asked for (TABLE_SESSIONS), as the writer has stored them (with their
 * currency data set).
 */
public class TableSessionsController extends DefaultController<TableSessionsCallback> {

    public TableSessionsController(PokerData pokerData) {
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (responseType == ResponseType.TABLE_SESSIONS && data != null) {
            // The sessions are taken straight from the response object, cast to
            // TableSessionsResponse, with no PokerData lookup.
            TableSessionsResponse response = (TableSessionsResponse) data;
            dispatchData(callback -> callback.onTableSessions(response.getTableSessions()));
        }
    }
}
