/*
 * Holds one seated player's identity, ratings, chip amounts, hand flags, timers, cards and extras
 * such as spells and tokens. Most fields are only read. The chip mutators form a flow: bid moves
 * chips from money into moneyBid, clearMoneyBid empties the bet, and addMoney grows the stack.
 * Other setters update the id, status, mute state, round flags and time bank.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;
import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * One seated player as the server sends it.
 */
public class PlayerData extends BaseObject {

    private int id;
    private String name;
    private String realName;
    private String avatar;
    private String country;
    private int rank;
    private int ageRating;
    private int profitabilityRating;
    private int status;
    private int nbRebuy;
    /**
     * money is the stack left and moneyBid the chips bet this round; bid leaves their sum
     * unchanged, and clearMoneyBid lowers it.
     */
    private long money;
    private long moneyBid;
    private long capMoney;
    private long bounty;
    private long bountyEarned;
    private boolean dealer;
    private boolean celebrity;
    private boolean proPlayer;
    private boolean muted;
    private boolean rock;
    private boolean sitOut;
    private boolean playing;
    private boolean allIn;
    private boolean hasFold;
    private boolean alreadyPlayedInThisRound;
    private boolean allowReplaceCards;
    private boolean postedStraddle;
    /**
     * Of these times, only timeBankStarted and the balance have setters; playerTurnStarted and
     * disconnectionProtectionTimeUntilInMillis are read-only.
     */
    private long playerTurnStarted;
    private long timeBankStarted;
    private long timeBankBalanceMillis;
    private long disconnectionProtectionTimeUntilInMillis;
    /**
     * The card lists are returned as stored, not copied, so changes made through a getter alter
     * this player; any of them is null when it was not filled.
     */
    private List<CardData> cardDatas;
    private List<CardData> drawR2TCardList;
    private List<CardData> replacedCards;
    private PlayerCallTimeData playerCallTimeData;
    private PlayerBountySpells playerSpells;
    private BattleShipsToken battleShipsToken;

    private PlayerData() {
    }

    public int getId() {
        return id;
    }

    /**
     * Also changes what getPlayerId returns, since both read the same field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountry() {
        return country;
    }

    public int getRank() {
        return rank;
    }

    public int getAgeRating() {
        return ageRating;
    }

    public int getProfitabilityRating() {
        return profitabilityRating;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNbRebuy() {
        return nbRebuy;
    }

    public long getMoney() {
        return money;
    }

    public long getMoneyBid() {
        return moneyBid;
    }

    /**
     * The chips the player moves: from his stack into his bet (a negative amount gives them back).
     */
    public void bid(long amount) {
        // The amount is not checked: with money 1000, bid(200) leaves 800 and moneyBid 200, and
        // bid(-50) then gives 850 and 150. Bidding more than the stack makes money negative.
        money -= amount;
        moneyBid += amount;
    }

    /**
     * Chips won or bought go to his stack.
     */
    public void addMoney(long amount) {
        // Leaves moneyBid alone, so adding a win here does not clear the player's bet; only
        // clearMoneyBid does that.
        money += amount;
    }

    /**
     * His bet went to the pot.
     */
    public void clearMoneyBid() {
        // The chips do not go back to money, so money plus moneyBid drops by the old bet.
        moneyBid = 0;
    }

    public long getCapMoney() {
        return capMoney;
    }

    public long getBounty() {
        return bounty;
    }

    public long getBountyEarned() {
        return bountyEarned;
    }

    public boolean isDealer() {
        return dealer;
    }

    public boolean isCelebrity() {
        return celebrity;
    }

    public boolean isProPlayer() {
        return proPlayer;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * The user muted (or unmuted) this player's emoticons.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isRock() {
        return rock;
    }

    public boolean isSitOut() {
        return sitOut;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isAllIn() {
        return allIn;
    }

    public boolean isHasFold() {
        return hasFold;
    }

    /**
     * He folded: out of the hand until the table information of the next.
     */
    public void fold() {
        // Only sets hasFold to true; no method in the class sets it back to false.
        hasFold = true;
    }

    public boolean hasAlreadyPlayedInThisRound() {
        return alreadyPlayedInThisRound;
    }

    public void setAlreadyPlayedInThisRound(boolean alreadyPlayedInThisRound) {
        // A per-round flag written from outside; nothing in the class resets it when a round ends.
        this.alreadyPlayedInThisRound = alreadyPlayedInThisRound;
    }

    public boolean shouldAllowReplaceCards() {
        return allowReplaceCards;
    }

    public void setAllowReplaceCards(boolean allowReplaceCards) {
        this.allowReplaceCards = allowReplaceCards;
    }

    public boolean isPostedStraddle() {
        return postedStraddle;
    }

    public void setPostedStraddle(boolean postedStraddle) {
        this.postedStraddle = postedStraddle;
    }

    public long getPlayerTurnStarted() {
        return playerTurnStarted;
    }

    public long getTimeBankStarted() {
        return timeBankStarted;
    }

    public void setTimeBankStarted(long timeBankStarted) {
        this.timeBankStarted = timeBankStarted;
    }

    public long getTimeBankBalanceMillis() {
        return timeBankBalanceMillis;
    }

    /**
     * Writes timeBankBalanceMillis, the value getTimeBankBalanceMillis returns, even though the
     * method name is shorter.
     */
    public void setTimeBalanceMillis(long timeBankBalanceMillis) {
        this.timeBankBalanceMillis = timeBankBalanceMillis;
    }

    public long getDisconnectionProtectionTimeUntilInMillis() {
        return disconnectionProtectionTimeUntilInMillis;
    }

    public List<CardData> getCardDatas() {
        return cardDatas;
    }

    public List<CardData> getDrawR2TCardList() {
        return drawR2TCardList;
    }

    public List<CardData> getReplacedCards() {
        return replacedCards;
    }

    public PlayerCallTimeData getPlayerCallTimeData() {
        return playerCallTimeData;
    }

    public PlayerBountySpells getPlayerSpells() {
        return playerSpells;
    }

    public BattleShipsToken getBattleShipsToken() {
        return battleShipsToken;
    }

    /**
     * Same value as getId().
     */
    public int getPlayerId() {
        return id;
    }

    /**
     * A static nested holder with only a token count, which is read-only and 0 when not filled.
     */
    public static class BattleShipsToken extends BaseObject {

        private int earnedTokensCount;

        private BattleShipsToken() {
        }

        public int getEarnedTokensCount() {
            return earnedTokensCount;
        }
    }
}
