package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSession;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSessionsResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

import java.util.List;

/**
 * Hand sessions (HAND_SESSIONS). The screen shows the list it is given in place of its own, so a
 * page of a session is sent as all the hands stored for that session (the session of the page's
 * first hand, as the writer stores them) with the session's total; an empty page as it came.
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
        if (response.getHandSessions().isEmpty()) {
            dispatchData(callback -> callback.onHandSessions(response.getHandSessions(), response.getTotalHandSessions()));
            return;
        }
        int sessionId = response.getHandSessions().get(0).getSessionId();
        List<HandSession> handSessions = pokerData.getHandSessions(sessionId);
        int total = pokerData.getTotalAmountOfHandSessions(sessionId);
        dispatchData(callback -> callback.onHandSessions(handSessions, total));
    }
}
