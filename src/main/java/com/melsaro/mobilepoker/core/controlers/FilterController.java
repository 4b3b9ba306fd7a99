/*
 * Turns four local lobby requests into one filter callback. Each request carries a table type, and
 * handleRequest casts the request data to the class that matches its request type to read it.
 * sendFilters then takes that type's filters and the default currency's filter data from the
 * shared PokerData and hands them to dispatchData. Only a table-list fetch sets tablesFetched.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalChangeCurrencyData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalFetchTablesData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalGetFiltersData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalUpdateFilterData;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableFiltersData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableType;

/**
 * The lobby filters of a table type, as the writer has stored them, after the filters were asked
 * (LOCAL_GET_FILTERS_MESSAGE) or changed (LOCAL_UPDATE_FILTER_MESSAGE, LOCAL_CHANGE_CURRENCY_MESSAGE),
 * or the table list was asked again (LOCAL_FETCH_TABLES_MESSAGE, tablesFetched true).
 */
public class FilterController extends DefaultController<FilterCallback> {

    /**
     * The shared store is read on every request; the controller keeps no state of its own.
     */
    private final PokerData pokerData;

    public FilterController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        // The base class sees the request first, whatever its type.
        super.handleRequest(request);
        switch (request.getLocalRequestType()) {
            case LOCAL_GET_FILTERS_MESSAGE:
                sendFilters(((LocalGetFiltersData) request.getData()).getTableType(), false);
                break;
            case LOCAL_UPDATE_FILTER_MESSAGE:
                sendFilters(((LocalUpdateFilterData) request.getData()).getTableType(), false);
                break;
            case LOCAL_CHANGE_CURRENCY_MESSAGE:
                sendFilters(((LocalChangeCurrencyData) request.getData()).getTableType(), false);
                break;
            // Same lookup as the cases above; only this case tells the callback that the table
            // list was fetched again.
            case LOCAL_FETCH_TABLES_MESSAGE:
                sendFilters(((LocalFetchTablesData) request.getData()).getTableType(), true);
                break;
            default:
                break;
        }
    }

    private void sendFilters(TableType tableType, boolean tablesFetched) {
        // Without a table type there are no filters to look up, so nothing is sent.
        if (tableType == null) {
            return;
        }
        // The game filters are kept by currency, as the lobby reads them.
        CurrencyData currency = pokerData.getDefaultCurrency();
        // With no default currency, or with a currency id that has no entry in the map, the filter
        // data is null, so the callback must accept null.
        TableFiltersData filterData = currency == null ? null : pokerData.getAllTableFilters().get(currency.getId());
        dispatchData(callback -> callback.onFilterChanged(pokerData.getFilters(tableType), filterData, tablesFetched));
    }
}
