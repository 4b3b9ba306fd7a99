/*
 * Carries a running tournament's standings from the server: its id and one Player per registered
 * player with that player's table and chip count, read only through getters.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A running tournament's players: each one's chips and table.
 */
public class TournamentInformationData extends BaseObject {

    private int idTournament;
    /**
     * Starts empty, so with no players it reads as an empty list, not null; the getter returns
     * this list itself, so a caller's changes affect this object.
     */
    private List<Player> playerDataList = new ArrayList<>();

    private TournamentInformationData() {
    }

    public int getIdTournament() {
        return idTournament;
    }

    public List<Player> getPlayerDataList() {
        return playerDataList;
    }

    /**
     * A registered player; no chips left means knocked out.
     */
    public static class Player extends BaseObject {

        private int idPlayer;
        private int idTable;
        private long nbChips;

        private Player() {
        }

        public int getIdPlayer() {
            return idPlayer;
        }

        public int getIdTable() {
            return idTable;
        }

        public long getNbChips() {
            return nbChips;
        }
    }
}
