/*
 * Rereads the home page data from PokerData whenever casino categories or jackpot info arrive,
 * ignoring the payload itself.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * The home page's data (home casino categories, settings, default currency, jackpots) after the
 * casino categories (CASINO_CATEGORIES_AND_GAMES) or a jackpot (JACKPOT_INFO) came.
 */
public class HomeCasinoCategoriesController extends DefaultController<HomeCasinoCategoriesCallback> {

    private final PokerData pokerData;

    public HomeCasinoCategoriesController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        // A null payload stops the refresh, even for a watched response type.
        if (data == null) {
            return;
        }
        if (responseType == ResponseType.CASINO_CATEGORIES_AND_GAMES || responseType == ResponseType.JACKPOT_INFO) {
            // Both response types give the same four values, read from PokerData as each callback
            // runs rather than taken from the message.
            dispatchData(callback -> callback.onHomeDataChanged(pokerData.getHomeCasinoCategories(),
                    pokerData.getSettings(), pokerData.getDefaultCurrency(), pokerData.getJackpots()));
        }
    }
}
