/*
 * Handles mute and unmute notices alike. For each one in a SERVER_MESSAGE bundle it finds the
 * active table, looks up the player there and passes that player's stored data on. The callback
 * learns the new state only from the player data, not from the message type.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TablePlayerEventData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * A player's emoticons at the active table were muted or unmuted for the user
 * (SERVER_MESSAGE PLAYER_EMOTICONS_MUTED / PLAYER_EMOTICONS_UNMUTED; the writer has set the
 * player's muted flag).
 */
public class MuteEmoticonsController extends DefaultController<MuteEmoticonsCallback> {

    private final PokerData pokerData;

    public MuteEmoticonsController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            int msgType = serverMessageData.getMsgType();
            if (msgType != ServerMessageData.PLAYER_EMOTICONS_MUTED && msgType != ServerMessageData.PLAYER_EMOTICONS_UNMUTED) {
                continue;
            }
            // Both notice types carry their data under the same getter, so one path serves both.
            TablePlayerEventData event = serverMessageData.getPlayerEmoticonsMute();
            TableData tableData = getActiveTable(pokerData, event.getIdTable());
            // A notice for a table that is not active, or not found, is skipped, and the loop goes
            // on with the rest of the bundle.
            if (tableData == null) {
                continue;
            }
            PlayerData playerData = tableData.getPlayer(event.getIdPlayer());
            // A player id unknown at that table sends nothing; for player 5 at active table 9, the
            // callbacks get player 5's data and 9.
            if (playerData != null) {
                dispatchData(callback -> callback.onPlayerMuteUnmute(playerData, event.getIdTable()));
            }
        }
    }
}
