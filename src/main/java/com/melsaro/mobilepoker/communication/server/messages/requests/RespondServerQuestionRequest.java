/*
 * Builds RESPOND_SERVER_QUESTION requests from an answer id and a YesNoResponse. The overload that
 * takes a third int also sets tableOrTournamentId; the other leaves it null.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * The yes/no answer to a server question; tableOrTournamentId only for a question about a table or tournament.
 *
 * JSON data: {"answerId", "response", "tableOrTournamentId"}.
 */
public class RespondServerQuestionRequest extends MessageRequest {

    /**
     * Has only two constants. A null passed as the response is stored unchanged, because the
     * factories do no check.
     */
    public enum YesNoResponse {
        YES,
        NO
    }

    private RespondServerQuestionRequest(Data data) {
        super(RequestType.RESPOND_SERVER_QUESTION, data);
    }

    /**
     * tableOrTournamentId stays null for questions that are not tied to a table or tournament.
     */
    public static RespondServerQuestionRequest create(int answerId, YesNoResponse response) {
        Data data = new Data();
        data.answerId = answerId;
        data.response = response;
        return new RespondServerQuestionRequest(data);
    }

    /**
     * For example, create(3, YesNoResponse.YES, 42) sets answerId 3, response YES and
     * tableOrTournamentId 42.
     */
    public static RespondServerQuestionRequest create(int answerId, YesNoResponse response, int tableOrTournamentId) {
        Data data = new Data();
        data.answerId = answerId;
        data.response = response;
        data.tableOrTournamentId = tableOrTournamentId;
        return new RespondServerQuestionRequest(data);
    }

    private static final class Data {
        private int answerId;
        private YesNoResponse response;
        /**
         * Boxed, so it can stay null when the two-argument overload is used.
         */
        private Integer tableOrTournamentId;
    }
}
