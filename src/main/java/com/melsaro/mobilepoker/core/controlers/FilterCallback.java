/*
 * Receives a table type's filters, the default currency's stored filter data, and whether the
 * table list was asked again.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableFiltersData;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;

public interface FilterCallback extends Callback {
    void onFilterChanged(Filters filters, TableFiltersData filterData, boolean tablesFetched);
}
