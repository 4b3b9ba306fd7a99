/*
 * Immutable row model for the statistics list. The constructor computes every display string once,
 * from a PlayerStatistic, the table's CurrencyData and the local player id. create maps a whole
 * list to rows, one per statistic, in input order.
 */
package com.melsaro.mobilepoker.ui.table.chat.playerstatistics;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.response.PlayerStatistic;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StatsUIData extends RecyclerData {

    private final String name;
    private final int nbHandsPlayed;
    private final String averageGainPerHand;
    private final String averageGain;
    private final boolean isMe;
    private final boolean isGainPositive;

    public String getName() {
        return name;
    }

    public StatsUIData(PlayerStatistic statistic, CurrencyData currencyData, int myPlayerId) {
        // The player id goes to RecyclerData; equals and hashCode below do not include it.
        super(statistic.getPlayerId());

        // Net result, e.g. 150 won minus 200 bet gives -50.
        double totalGain = statistic.getTotalWon() - statistic.getTotalBet();

        this.name = statistic.getPlayerName();
        this.nbHandsPlayed = statistic.getNbHandsPlayed();
        // With zero hands, dividing the double by zero would give NaN or infinity, so 0.0 is
        // formatted instead. With -50 over 4 hands, the value formatted is -12.5.
        this.averageGainPerHand = currencyData.getUserFriendlyValue(nbHandsPlayed == 0 ? 0.0 : totalGain / nbHandsPlayed);
        // averageGain receives the whole totalGain, formatted by the tournament-aware method, not
        // a per-hand figure.
        this.averageGain = currencyData.getUserFriendlyValueWitRespectToTournament(totalGain);
        this.isMe = (myPlayerId == statistic.getPlayerId());
        // A gain of zero is treated as positive.
        this.isGainPositive = totalGain >= 0;
    }

    public static List<StatsUIData> create(List<PlayerStatistic> playerStatistics, CurrencyData currencyData, int myPlayerId) {
        List<StatsUIData> statsUIData = new ArrayList<>();
        for(PlayerStatistic statistic: playerStatistics) {
            statsUIData.add(new StatsUIData(statistic, currencyData, myPlayerId));
        }
        return statsUIData;
    }

    public int getNbHandsPlayed() {
        return nbHandsPlayed;
    }

    public String getAverageGain() {
        return averageGain;
    }

    public String getGainPerHand() {
        return averageGainPerHand;
    }

    public boolean isMe() {
        return isMe;
    }

    public boolean isGainPositive() {
        return isGainPositive;
    }

    /**
     * Compares only the six display fields, so two rows with the same display values are equal
     * even when their player ids differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StatsUIData that = (StatsUIData) o;
        return nbHandsPlayed == that.nbHandsPlayed &&
                isMe == that.isMe &&
                isGainPositive == that.isGainPositive &&
                Objects.equals(name, that.name) &&
                Objects.equals(averageGainPerHand, that.averageGainPerHand) &&
                Objects.equals(averageGain, that.averageGain);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, nbHandsPlayed, averageGainPerHand, averageGain, isMe, isGainPositive);
    }
}
