/*
 * Casts an ANTI_BOT_QUESTION payload and passes it on only when its table id matches PokerData's
 * active table.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.AntiBotQuestionData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * Shows an anti-bot question (ANTI_BOT_QUESTION) on the table it is for, when that table is active.
 */
public class AntiBotController extends DefaultController<AntiBotCallback> {

    private final PokerData pokerData;

    public AntiBotController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        // A null payload is skipped so that the cast below never sees one.
        if (responseType == ResponseType.ANTI_BOT_QUESTION && data != null) {
            AntiBotQuestionData question = (AntiBotQuestionData) data;
            // With table 5 active, a question for table 3 is dropped, not queued; it is not shown
            // later either.
            if (question.getTableId() == pokerData.getActiveTableId()) {
                dispatchData(callback -> callback.displayAntiBotQuestion(question));
            }
        }
    }
}
