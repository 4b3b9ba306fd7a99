/*
 * Holds the full state of one table: its ids, hand numbers, round status, whose turn it is,
 * blinds, bounty and jackpot, public cards and seated players. Setters cover id, status, turn and
 * public cards. putPlayer updates the player list one entry at a time, keyed by player id, so a
 * new message about a player replaces the old entry instead of adding a second one.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The full state of one table: its ids, hand, round, blinds, public cards and players.
 */
public class TableInformationData extends BaseObject {

    private int id;
    private int idTournament;
    private int handNumber;
    private int previousHandNumber;
    private int status;
    private int currentPlayerTurn;
    private long smallBlind;
    private long ringBounty;
    private long jackPotPrize;
    private List<CardData> publicCards;
    /**
     * Can still be null when no list came with the message; putPlayer creates it on first use, but
     * getPlayers may return null before that.
     */
    private List<PlayerData> players;
    /** The table allows straddles. */
    private boolean straddleEnabled;

    private TableInformationData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdTournament() {
        return idTournament;
    }

    public int getHandNumber() {
        return handNumber;
    }

    public int getPreviousHandNumber() {
        return previousHandNumber;
    }

    public boolean isStraddleEnabled() {
        return straddleEnabled;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCurrentPlayerTurn() {
        return currentPlayerTurn;
    }

    public void setCurrentPlayerTurn(int currentPlayerTurn) {
        this.currentPlayerTurn = currentPlayerTurn;
    }

    public long getSmallBlind() {
        return smallBlind;
    }

    public long getRingBounty() {
        return ringBounty;
    }

    public long getJackPotPrize() {
        return jackPotPrize;
    }

    public List<CardData> getPublicCards() {
        return publicCards;
    }

    public void setPublicCards(List<CardData> publicCards) {
        this.publicCards = publicCards;
    }

    public List<PlayerData> getPlayers() {
        return players;
    }

    /**
     * Seats the player: he takes the place of an earlier entry with his id, or joins the list.
     */
    public void putPlayer(PlayerData player) {
        // Creating the list here lets putPlayer work on a table built without players.
        if (players == null) {
            players = new ArrayList<>();
        }
        // Linear scan by player id. For players with ids [3, 7], putting id 7 replaces index 1 and
        // the size stays 2, while putting id 9 gives [3, 7, 9].
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getId() == player.getId()) {
                // Replacing in place keeps the player's position in the list, and the early return
                // keeps him from being added twice.
                players.set(i, player);
                return;
            }
        }
        // Reached only when no entry has this id, so the list never holds the same id twice
        // through this method.
        players.add(player);
    }
}
