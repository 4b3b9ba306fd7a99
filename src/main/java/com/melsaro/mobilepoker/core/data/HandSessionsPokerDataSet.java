package com.melsaro.mobilepoker.core.data;

import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSession;

/**
 * The hands of the player's sessions, one entry per hand id, the latest hand first.
 */
public class HandSessionsPokerDataSet extends PokerDataSet<HandSession> {

    public HandSessionsPokerDataSet() {
        super((one, other) -> Long.compare(other.getHandId(), one.getHandId()));
    }

    @Override
    protected boolean areItemsSame(HandSession one, HandSession other) {
        return one.getHandId() == other.getHandId();
    }
}
