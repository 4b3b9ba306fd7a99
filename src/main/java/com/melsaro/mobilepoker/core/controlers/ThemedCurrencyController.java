package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalChangeCurrencyData;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerTheme;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * Offers the theme of the currency the user switched to, if that currency has one. The flag is
 * the one the lobby gives its own theme check (tile lobby enabled).
 */
public class ThemedCurrencyController extends DefaultController<ThemedCurrencyCallback> {

    private final PokerData pokerData;

    public ThemedCurrencyController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);

        switch (request.getLocalRequestType()) {
            case LOCAL_CHANGE_CURRENCY_MESSAGE:
                int currencyId = ((LocalChangeCurrencyData) request.getData()).getCurrencyId();
                PokerTheme theme = pokerData.getThemeForCurrency(currencyId);
                if (theme != null) {
                    boolean force = pokerData.getSettings().isTileLobbyEnabled();
                    dispatchData(callback -> callback.onChangeThemeForCurrency(theme, force));
                }
                break;
            default:
                break;
        }
    }
}
