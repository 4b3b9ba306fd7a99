/*
 * On a non-null PLAYER_STATISTIC response, reads the statistics list from the active table in
 * PokerData rather than from the response payload. It passes that list to onPlayerStatistics with
 * the member profile id and the table currency.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * The players' statistics of the active table, as PokerData keeps them from PLAYER_STATISTIC.
 */
public class PlayerStatisticsController extends DefaultController<PlayerStatisticsCallback> {

    private final PokerData pokerData;

    public PlayerStatisticsController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType != ResponseType.PLAYER_STATISTIC || data == null) {
            return;
        }
        // No table id is matched here: whatever table PokerData reports as active is used, and
        // nothing is sent when there is none.
        TableData tableData = pokerData.getActiveTable();
        if (tableData == null) {
            return;
        }
        dispatchData(callback -> callback.onPlayerStatistics(tableData.getPlayerStatistics(),
                pokerData.getMemberProfile().getId(), tableData.getCurrencyData()));
    }
}
