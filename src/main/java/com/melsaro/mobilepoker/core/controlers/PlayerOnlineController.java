/*
 * For each STATS_PLAYER_ONLINE entry in a SERVER_MESSAGE batch, sends the entry's statistics to
 * updateOnlinePlayers. Two further values are read from the shared PokerData by the dispatched
 * lambda: the active-table count and the settings. No table lookup is made, so these entries are
 * forwarded whichever table is active.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.StatsPlayerOnlineData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * The lobby's online-players figure, with the number of the user's open tables and the settings
 * that say which figures to show.
 */
public class PlayerOnlineController extends DefaultController<PlayerOnlineCallback> {

    private final PokerData pokerData;

    public PlayerOnlineController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        // A null payload or another response type returns before the ServerMessageResponse cast.
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            if (serverMessageData.getMsgType() == ServerMessageData.STATS_PLAYER_ONLINE) {
                StatsPlayerOnlineData statsPlayerOnline = serverMessageData.getStatsPlayerOnline();
                // getActiveTableSize and getSettings are called inside the lambda, so their values
                // are taken each time a callback is invoked.
                dispatchData(callback -> callback.updateOnlinePlayers(statsPlayerOnline,
                        pokerData.getActiveTableSize(), pokerData.getSettings()));
            }
        }
    }
}
