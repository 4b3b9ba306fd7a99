/*
 * Checks every entry in a SERVER_MESSAGE batch and picks out the ALL_IN_OR_FOLD entries. An entry
 * reaches the callbacks only when its table is the one PokerData reports as active. Each match is
 * dispatched on its own, so a batch with two such entries makes two calls.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.AllInOrFoldData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * Tells the active table that a player's all-in-or-fold mode changed (SERVER_MESSAGE ALL_IN_OR_FOLD).
 */
public class AllInOrFoldController extends DefaultController<AllInOrFoldCallback> {

    private final PokerData pokerData;

    public AllInOrFoldController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        // Only SERVER_MESSAGE responses carry the batched entries, and a null payload has nothing
        // to cast, so both end here.
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        // The cast is safe only because the type check above limits this to SERVER_MESSAGE
        // responses.
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            if (serverMessageData.getMsgType() == ServerMessageData.ALL_IN_OR_FOLD) {
                AllInOrFoldData allInOrFold = serverMessageData.getAllInOrFold();
                // If the active table is 7, an update for table 9 is dropped rather than kept for
                // later.
                if (allInOrFold.getIdTable() == pokerData.getActiveTableId()) {
                    dispatchData(callback -> callback.onAllInOrFoldUpdateRequest(
                            allInOrFold.isEnabled(), allInOrFold.getIdTable(), allInOrFold.getIdPlayer()));
                }
            }
        }
    }
}
