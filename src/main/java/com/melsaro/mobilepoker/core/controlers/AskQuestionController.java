/*
 * Walks each entry of a SERVER_MESSAGE batch and selects the ASK_QUESTION entries. A question goes
 * to the callbacks only if its table id equals PokerData's active table id at that moment. A batch
 * with several matching questions makes one dispatch for each.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.AskQuestionData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * Passes a yes/no question of the server (SERVER_MESSAGE ASK_QUESTION) to the active table it is for.
 */
public class AskQuestionController extends DefaultController<AskQuestionCallback> {

    private final PokerData pokerData;

    public AskQuestionController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        // Other response types carry no message batch, and a null payload cannot be iterated.
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            if (serverMessageData.getMsgType() == ServerMessageData.ASK_QUESTION) {
                AskQuestionData askQuestion = serverMessageData.getAskQuestion();
                // If the user has switched to another table, the question for the old one is
                // dropped.
                if (askQuestion.getTableId() == pokerData.getActiveTableId()) {
                    dispatchData(callback -> callback.onServerAskQuestion(askQuestion));
                }
            }
        }
    }
}
