/*
 * Reports the local player's finish in a tournament: his place among the entrants, the money he
 * won, and his player data.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The local player's result at the end of a tournament.
 */
public class TournamentEndResultData extends BaseObject {

    private int idTournament;
    /**
     * The place reached, read together with numberOfPlayers, the count of entrants in the
     * tournament.
     */
    private int position;
    private int numberOfPlayers;
    private long moneyWon;
    private PlayerData playerData;

    private TournamentEndResultData() {
    }

    public int getIdTournament() {
        return idTournament;
    }

    public int getPosition() {
        return position;
    }

    public int getNumberOfPlayers() {
        return numberOfPlayers;
    }

    public long getMoneyWon() {
        return moneyWon;
    }

    public PlayerData getPlayerData() {
        return playerData;
    }
}
