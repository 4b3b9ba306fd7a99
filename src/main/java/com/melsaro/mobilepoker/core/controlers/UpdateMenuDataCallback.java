/*
 * Receives everything the lobby menu shows, all at once: the playable currencies, the selected
 * currency's id, that currency's table filters, the filters map and the cash balance.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableFiltersData;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;

import java.util.List;
import java.util.Map;

public interface UpdateMenuDataCallback extends Callback {
    void updateMenuData(List<CurrencyData> playableCurrencies, int defaultCurrencyId, TableFiltersData tableFiltersData, Map<Integer, Filters> filters, PlayerBalanceData playerBalance);
}
