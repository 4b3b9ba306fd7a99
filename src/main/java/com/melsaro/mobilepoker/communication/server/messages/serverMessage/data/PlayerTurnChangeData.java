/*
 * Carries one turn change at a table: who acts, whether it is the local player's turn, and the bet
 * limits for that player (minimum bet, raise range, amount already bet, balance, pot, highest
 * bet). It also carries the pre-action the player picked before the turn, with its amount. Every
 * field has a getter. Only the player id, pot and the two pre-action fields have setters, so only
 * those four can change after the object is built.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * Whose turn it is at a table and the bets that player may make. The pre-action fields are set by
 * the client (the command the player chose before the turn).
 */
public class PlayerTurnChangeData extends BaseObject {

    private int idTable;
    private int idPlayer;
    private boolean myTurn;
    private boolean bringIn;
    private boolean showCard;
    private long minimumBet;
    private long minimumRaise;
    private long maximumRaise;
    private long playerAlreadyBet;
    private long playerBalance;
    private long pot;
    private long sevenStudDoubleBet;
    private long theHighestBet;
    /**
     * A fresh instance holds null here, not NOT_SET, until setPreActionStatus is called, so
     * readers must handle both.
     */
    private PreActionStatus preActionStatus;
    private long preActionMoneyBalance;

    /**
     * Unlike the other data classes here, this constructor is public, so code outside the class
     * can create an instance.
     */
    public PlayerTurnChangeData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public void setIdPlayer(int idPlayer) {
        this.idPlayer = idPlayer;
    }

    public boolean isMyTurn() {
        return myTurn;
    }

    public boolean isBringIn() {
        return bringIn;
    }

    public boolean isShowCard() {
        return showCard;
    }

    public long getMinimumBet() {
        return minimumBet;
    }

    public long getMinimumRaise() {
        return minimumRaise;
    }

    public long getMaximumRaise() {
        return maximumRaise;
    }

    public long getPlayerAlreadyBet() {
        return playerAlreadyBet;
    }

    public long getPlayerBalance() {
        return playerBalance;
    }

    public long getPot() {
        return pot;
    }

    public void setPot(long pot) {
        this.pot = pot;
    }

    public long getSevenStudDoubleBet() {
        return sevenStudDoubleBet;
    }

    public long getTheHighestBet() {
        return theHighestBet;
    }

    public PreActionStatus getPreActionStatus() {
        return preActionStatus;
    }

    public void setPreActionStatus(PreActionStatus preActionStatus) {
        this.preActionStatus = preActionStatus;
    }

    public long getPreActionMoneyBalance() {
        return preActionMoneyBalance;
    }

    public void setPreActionMoneyBalance(long preActionMoneyBalance) {
        this.preActionMoneyBalance = preActionMoneyBalance;
    }

    /**
     * The pre-actions a player can queue before his turn, from none through fold, check or call
     * variants to all-in.
     */
    public enum PreActionStatus {
        NOT_SET,
        FOLD,
        CHECK_FOLD,
        CALL,
        CHECK,
        CALL_ANY,
        RAISE_ANY,
        ALL_IN
    }
}
