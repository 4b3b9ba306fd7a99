/*
 * Reacts to two server responses by handing the callbacks the lobby chat list kept in PokerData.
 * It never passes the message content itself, so the store must already hold the new lines when
 * this runs.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * The lobby chat as the writer has stored it, after its history (LOBBY_CHAT_HISTORY) or a new
 * lobby line (SERVER_MESSAGE CHAT with no table, tableId PokerData.NO_ACTIVE_TABLE) came.
 */
public class GlobalChatController extends DefaultController<GlobalChatCallback> {

    private final PokerData pokerData;

    public GlobalChatController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (data == null) {
            return;
        }
        if (responseType == ResponseType.LOBBY_CHAT_HISTORY) {
            dispatchData(callback -> callback.onChatMessage(pokerData.getLobbyChatMessages()));
        } else if (responseType == ResponseType.SERVER_MESSAGE) {
            // A SERVER_MESSAGE bundles several messages, and each lobby chat line among them
            // triggers one dispatch of the full list, so three lines mean three identical
            // callbacks.
            for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
                // Chat lines that carry a table id belong to that table's chat and are skipped
                // here.
                if (serverMessageData.getMsgType() == ServerMessageData.CHAT
                        && serverMessageData.getChat().getTableId() == PokerData.NO_ACTIVE_TABLE) {
                    dispatchData(callback -> callback.onChatMessage(pokerData.getLobbyChatMessages()));
                }
            }
        }
    }
}
