/*
 * Callback that receives a table's player statistics list, the user's own player id and the table
 * currency.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.response.PlayerStatistic;

import java.util.List;

public interface PlayerStatisticsCallback extends Callback {
    void onPlayerStatistics(List<PlayerStatistic> playerStatistics, int myPlayerId, CurrencyData currencyData);
}
