/*
 * Turns TIME_BANK server messages into time bank callbacks, but only for the table the user
 * currently has active. A response can bundle several messages; each one is checked in turn, and
 * each match dispatches separately.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TimeBankData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * A player's time bank started or stopped on the active table (TIME_BANK).
 */
public class TimeBankController extends DefaultController<TimeBankCallback> {

    private final PokerData pokerData;

    public TimeBankController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            if (serverMessageData.getMsgType() == ServerMessageData.TIME_BANK) {
                TimeBankData timeBank = serverMessageData.getTimeBank();
                // Two checks must pass: PokerData must know the table, and the table must be the
                // active one. A time bank on any other table is dropped.
                if (pokerData.getTableData(timeBank.getIdTable()) != null
                        && timeBank.getIdTable() == pokerData.getActiveTableId()) {
                    // The starting flag tells a start from a stop, so one callback method covers
                    // both. startTime is passed through unchanged.
                    dispatchData(callback -> callback.onTimeBankStart(timeBank.getIdTable(),
                            timeBank.getIdPlayer(), timeBank.getStartTime(), timeBank.isStarting()));
                }
            }
        }
    }
}
