/*
 * Callback through which a currency's theme is offered, together with a force flag.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerTheme;

public interface ThemedCurrencyCallback extends Callback {
    void onChangeThemeForCurrency(PokerTheme theme, boolean force);
}
