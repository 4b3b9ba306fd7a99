/*
 * Lets listeners hear of a new currency choice, passing them the chosen currency's CurrencyData.
 */
package com.melsaro.mobilepoker.ui.shop;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.core.controlers.Callback;

/**
 * The user picked another currency.
 */
public interface CurrencyChangeCallback extends Callback {
    void onCurrencyChanged(CurrencyData currencyData);
}
