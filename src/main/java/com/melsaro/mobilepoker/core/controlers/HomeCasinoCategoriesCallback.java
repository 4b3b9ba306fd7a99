/*
 * Receives everything the home page draws at once (casino categories, the settings, the default
 * currency and the jackpots), so one call can redraw it whole.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.response.JackpotInfo;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoCategory;

import java.util.List;

public interface HomeCasinoCategoriesCallback extends Callback {
    void onHomeDataChanged(List<CasinoCategory> casinoCategories, SettingsData settingsData, CurrencyData currencyData, List<JackpotInfo> jackpotInfos);
}
