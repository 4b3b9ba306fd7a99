/*
 * Passes a SEVENTY_TWO_INFO result to listeners only when it belongs to the table PokerData marks
 * active; results for other tables and null payloads are dropped, and nothing is kept.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.SeventyTwoInfoData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * The 7-2 side game result of the active table, as the server sends it.
 */
public class SeventyTwoInfoController extends DefaultController<SeventyTwoInfoCallback> {

    private final PokerData pokerData;

    public SeventyTwoInfoController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType != ResponseType.SEVENTY_TWO_INFO || data == null) {
            return;
        }
        // The cast assumes SEVENTY_TWO_INFO carries SeventyTwoInfoData; any other payload type
        // would throw ClassCastException here.
        SeventyTwoInfoData seventyTwoInfoData = (SeventyTwoInfoData) data;
        // A plain int comparison: a result for table 12 while table 15 is active is discarded, not
        // held for later.
        if (seventyTwoInfoData.getTableId() == pokerData.getActiveTableId()) {
            dispatchData(callback -> callback.onSeventyTwoInfo(seventyTwoInfoData));
        }
    }
}
