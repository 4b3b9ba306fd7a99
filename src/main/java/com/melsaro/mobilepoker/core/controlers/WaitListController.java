/*
 * Scans each SERVER_MESSAGE response for WAITING_PLAYER_SEATED messages and passes each one's
 * table id to the callbacks. It keeps no PokerData and checks neither that the table is known nor
 * that it is active, so the notice is sent whichever table the user has open.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A seat came free for the user at a ring table whose wait list he is on (WAITING_PLAYER_SEATED).
 */
public class WaitListController extends DefaultController<WaitListCallback> {

    public WaitListController() {
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            if (serverMessageData.getMsgType() == ServerMessageData.WAITING_PLAYER_SEATED) {
                int tableId = serverMessageData.getWaitingPlayerSeated().getTableId();
                // There is one callback per message, so two such messages in one response give two
                // calls.
                dispatchData(callback -> callback.onWaitingPlayerSeated(tableId));
            }
        }
    }
}
