/*
 * Turns a local currency switch into a callback: the requested currency id is looked up in the
 * stored PokerData, and the CurrencyData found is posted to the listeners on the main thread.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalChangeCurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.shop.CurrencyChangeCallback;

/**
 * The currency the user switched to.
 */
public class CurrencyChangeController extends DefaultController<CurrencyChangeCallback> {

    private final PokerData pokerData;

    public CurrencyChangeController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        // Base decoding runs first; it has no case for a currency change, so nothing is handled
        // twice.
        super.handleRequest(request);

        switch (request.getLocalRequestType()) {
            case LOCAL_CHANGE_CURRENCY_MESSAGE:
                CurrencyData currencyData = pokerData.getCurrencyForId(((LocalChangeCurrencyData) request.getData()).getCurrencyId());
                // An id with no stored currency gives null, and no callback is sent.
                if (currencyData != null) {
                    dispatchData(callback -> callback.onCurrencyChanged(currencyData));
                }
                break;
            default:
                break;
        }
    }
}
