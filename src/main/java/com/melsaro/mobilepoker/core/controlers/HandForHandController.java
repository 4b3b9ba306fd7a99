/*
 * Scans each SERVER_MESSAGE bundle for hand-for-hand notices and checks each one against the
 * tables PokerData holds for its tournament. The enabled flag is dispatched only when one of those
 * tables is the active one.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandForHandData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * Hand-for-hand play started or ended (SERVER_MESSAGE HAND_FOR_HAND) in the tournament of the
 * active table.
 */
public class HandForHandController extends DefaultController<HandForHandCallback> {

    private final PokerData pokerData;

    public HandForHandController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        // Several notices may arrive in one bundle; each is handled on its own.
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            if (serverMessageData.getMsgType() != ServerMessageData.HAND_FOR_HAND) {
                continue;
            }
            HandForHandData handForHand = serverMessageData.getHandForHand();
            // For tournament 7 with tables 11 and 12 and active table 12, only table 12 matches,
            // so the callbacks hear once; with active table 30 they hear nothing.
            for (TableData tableData : pokerData.getTablesByTournamentId(handForHand.getIdTournament())) {
                // Tables without information yet are skipped, since they have no id to compare.
                if (tableData.getTableInformation() != null
                        && tableData.getTableInformation().getId() == pokerData.getActiveTableId()) {
                    dispatchData(callback -> callback.onHandForHandChanged(handForHand.isEnabled()));
                }
            }
        }
    }
}
