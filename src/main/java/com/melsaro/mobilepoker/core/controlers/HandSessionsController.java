package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSession;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSessionsResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

import java.util.List;

/**
 * Hand sessions (HAND_SESSIONS). The screen shows the list it is given in place of its own, so a
 * page of a session (hands of one session, fewer than its total) is sent as all the hands stored
 * for that session with the session's total; any other answer (the last hands, of any tables, or
 * a whole session) as it came.
 */
public class HandSessionsController extends DefaultController<HandSessionsCallback> {

    private final PokerData pokerData;

    public HandSessionsController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (responseType != ResponseType.HAND_SESSIONS || data == null) {
            return;
        }
        HandSessionsResponse response = (HandSessionsResponse) data;
        List<HandSession> answer = response.getHandSessions();
        int sessionId = answer.isEmpty() ? 0 : answer.get(0).getSessionId();
        if (!response.isPageOfSession()) {
            dispatchData(callback -> callback.onHandSessions(answer, response.getTotalHandSessions()));
            return;
        }
        List<HandSession> handSessions = pokerData.getHandSessions(sessionId);
        int total = pokerData.getTotalAmountOfHandSessions(sessionId);
        dispatchData(callback -> callback.onHandSessions(handSessions, total));
    }
}
