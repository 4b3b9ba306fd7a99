/*
 * Receives time bank start or stop events for one player at one table.
 */
package com.melsaro.mobilepoker.core.controlers;

public interface TimeBankCallback extends Callback {
    void onTimeBankStart(int idTable, int playerId, long startTime, boolean starting);
}
