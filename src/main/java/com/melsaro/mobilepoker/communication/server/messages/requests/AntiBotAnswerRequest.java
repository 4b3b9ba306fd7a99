/*
 * Builds the request that sends a player's anti-bot answer: the static answer factory copies its
 * arguments into a private Data holder, which the constructor passes to MessageRequest as
 * ANTI_BOT_ANSWER.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * The answer to an anti-bot question: the picked image, or SKIPPED.
 *
 * JSON data: {"tableId", "answerId", "questionId", "answer"}.
 */
public class AntiBotAnswerRequest extends MessageRequest {

    public enum QuestionAnswer {
        IMAGE1,
        IMAGE2,
        IMAGE3,
        IMAGE4,
        SKIPPED
    }

    private AntiBotAnswerRequest(Data data) {
        super(RequestType.ANTI_BOT_ANSWER, data);
    }

    /**
     * The only way to create this request, since the constructor is private; ids are stored as
     * given with no checks, and a null answer stays null.
     */
    public static AntiBotAnswerRequest answer(int tableId, int answerId, int questionId, QuestionAnswer answer) {
        Data data = new Data();
        data.tableId = tableId;
        data.answerId = answerId;
        data.questionId = questionId;
        data.answer = answer;
        return new AntiBotAnswerRequest(data);
    }

    private static final class Data {
        private int tableId;
        private int answerId;
        private int questionId;
        private QuestionAnswer answer;
    }
}
