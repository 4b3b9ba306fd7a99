/*
 * handleMessage scans each entry of a SERVER_MESSAGE batch and forwards CHAT and CHAT_ERROR
 * entries only when a table is active and the entry's table id matches it. handleRequest turns a
 * local emoticon pick into sendChatMessage, using the id of whichever table is active when the
 * request arrives. Both paths read the active table from PokerData at handling time, so switching
 * tables changes what gets through.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalSendEmoticonData;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatErrorData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * Table chat of the active table: incoming lines (SERVER_MESSAGE CHAT; replayed ones count as
 * history), refused emoticons (CHAT_ERROR), and a quick message or emoticon the user picked
 * (LOCAL_SEND_EMOTICON_MESSAGE), which the table screen then sends as a ChatRequest.
 */
public class ChatMessageController extends DefaultController<ChatMessageCallback> {

    /**
     * The shared state that decides which table counts as active for every filter here.
     */
    private final PokerData pokerData;

    public ChatMessageController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        // Local requests go through handleRequest instead, and a null payload has no batch to
        // walk.
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        // A single batch can mix chat lines with errors, so the type of each entry is checked on
        // its own.
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            switch (serverMessageData.getMsgType()) {
                case ServerMessageData.CHAT:
                    ChatData chatData = serverMessageData.getChat();
                    // Lobby chat has no table (PokerData.NO_ACTIVE_TABLE), so it never matches here.
                    if (pokerData.hasActiveTable() && chatData.getTableId() == pokerData.getActiveTableId()) {
                        // Entries replayed with a hand arrive flagged as a replay, and that flag
                        // marks the line as history for the screen.
                        boolean fromHistory = serverMessageData.isHandReplay();
                        dispatchData(callback -> callback.chatMessage(chatData, fromHistory));
                    }
                    break;
                case ServerMessageData.CHAT_ERROR:
                    ChatErrorData chatError = serverMessageData.getChatError();
                    // Same active-table filter as for chat lines. An error for a table the user
                    // has left is dropped.
                    if (pokerData.hasActiveTable() && chatError.getIdTable() == pokerData.getActiveTableId()) {
                        // The wait time goes through unchanged next to the error, so the screen
                        // can say how long to wait before sending again.
                        dispatchData(callback -> callback.cannotSendMessage(chatError.getIdTable(), chatError.getError(), chatError.getWaitTime()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);
        // Without an active table there is no table id to send to, so the pick is ignored.
        if (request.getLocalRequestType() != LocalRequestType.LOCAL_SEND_EMOTICON_MESSAGE || !pokerData.hasActiveTable()) {
            return;
        }
        LocalSendEmoticonData emoticonData = (LocalSendEmoticonData) request.getData();
        // The id is read once, before the lambda, so every callback gets the same table even if
        // the active table changes meanwhile.
        int tableId = pokerData.getActiveTableId();
        dispatchData(callback -> callback.sendChatMessage(tableId, emoticonData.getMessageId()));
    }
}
