/*
 * Receives hand sessions to show in place of the current list, with a total count.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSession;

import java.util.List;

public interface HandSessionsCallback extends Callback {
    void onHandSessions(List<HandSession> handSessions, int totalAmountOfHands);
}
