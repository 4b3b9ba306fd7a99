package com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of hands and how many hands the session has in all.
 */
public class HandSessionsResponse extends BaseObject {

    private List<HandSession> handSessions = new ArrayList<>();
    private int totalHandSessions;

    private HandSessionsResponse() {
    }

    public List<HandSession> getHandSessions() {
        return handSessions;
    }

    public int getTotalHandSessions() {
        return totalHandSessions;
    }

    /**
     * Whether this is a page of one session: hands of one session, fewer than its total. The last
     * hands (of any tables, as many as their total) are none.
     */
    public boolean isPageOfSession() {
        boolean page = handSessions.size() < totalHandSessions;
        for (HandSession hand : handSessions) {
            page &= hand.getSessionId() == handSessions.get(0).getSessionId();
        }
        return page;
    }
}
