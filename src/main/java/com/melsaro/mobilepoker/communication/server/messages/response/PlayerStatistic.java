/*
 * Read-only record of one player's per-table totals: an id and name, a count of hands played, and
 * long sums of chips won and bet, exposed through getters only.
 */
package com.melsaro.mobilepoker.communication.server.messages.response;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One player's results at a table this session.
 */
public class PlayerStatistic extends BaseObject {

    /**
     * Nothing in the class writes these fields, so each getter returns 0 or null unless the field
     * was filled reflectively.
     */
    private int playerId;
    private String playerName;
    private int nbHandsPlayed;
    private long totalWon;
    private long totalBet;

    private PlayerStatistic() {
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getNbHandsPlayed() {
        return nbHandsPlayed;
    }

    public long getTotalWon() {
        return totalWon;
    }

    public long getTotalBet() {
        return totalBet;
    }
}
