/*
 * Builds SHOW_CARDS requests for one hand through two factories that differ only in the show flag.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Shows or hides the user's cards at the end of a hand.
 *
 * JSON data: {"tableId", "handNumber", "show"}.
 */
public class ShowCardsRequest extends MessageRequest {

    private ShowCardsRequest(Data data) {
        super(RequestType.SHOW_CARDS, data);
    }

    /**
     * Sets show to true. For example, showCards(4, 99) gives tableId 4, handNumber 99 and show
     * true.
     */
    public static ShowCardsRequest showCards(int tableId, long handNumber) {
        Data data = new Data();
        data.tableId = tableId;
        data.handNumber = handNumber;
        data.show = true;
        return new ShowCardsRequest(data);
    }

    /**
     * Sets show to false explicitly, so hiding sends the same three fields as showing.
     */
    public static ShowCardsRequest hideCards(int tableId, long handNumber) {
        Data data = new Data();
        data.tableId = tableId;
        data.handNumber = handNumber;
        data.show = false;
        return new ShowCardsRequest(data);
    }

    private static final class Data {
        private int tableId;
        private long handNumber;
        private boolean show;
    }
}
