/*
 * Receives a jackpot win, the currency to show its amounts in, and the id of the table where it
 * happened.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.JackpotWonData;

public interface JackpotCallback extends Callback {
    void onJackpotWon(JackpotWonData jackpotWonData, CurrencyData currencyData, int idTable);
}
