/*
 * Rebuilds the whole lobby menu payload from PokerData. It does so on a PLAYER_BALANCE response,
 * or on a currency-change, filter-update or get-filters request. Every trigger goes through
 * updateMenuData, so the menu receives a full snapshot each time rather than only the part that
 * changed.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * The lobby menu: the playable currencies, the selected (default) one, the filters and the cash
 * balance in the selected currency. Sent again when a balance, the currency or a filter changes.
 */
public class UpdateMenuDataController extends DefaultController<UpdateMenuDataCallback> {

    private final PokerData pokerData;

    public UpdateMenuDataController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        // Any balance response triggers a full rebuild, whichever currency's balance changed.
        if (responseType == ResponseType.PLAYER_BALANCE && data != null) {
            updateMenuData();
        }
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);

        switch (request.getLocalRequestType()) {
            case LOCAL_CHANGE_CURRENCY_MESSAGE:
            case LOCAL_UPDATE_FILTER_MESSAGE:
            case LOCAL_GET_FILTERS_MESSAGE:
                updateMenuData();
                break;
            default:
                break;
        }
    }

    private void updateMenuData() {
        CurrencyData defaultCurrency = pokerData.getDefaultCurrency();
        // With no default currency nothing is sent, because both the table filters and the balance
        // are looked up by its id.
        if (defaultCurrency == null) {
            return;
        }
        // Everything except the default currency is read inside the lambda, when each callback
        // runs. The table filters are the entry keyed by the currency id, for example currency 5's
        // entry when currency 5 is the default.
        dispatchData(callback -> callback.updateMenuData(pokerData.getPlayableCurrencies(),
                defaultCurrency.getId(),
                pokerData.getAllTableFilters().get(defaultCurrency.getId()),
                pokerData.getFilters(),
                pokerData.getCashCurrencyBalance(defaultCurrency.getId())));
    }
}
