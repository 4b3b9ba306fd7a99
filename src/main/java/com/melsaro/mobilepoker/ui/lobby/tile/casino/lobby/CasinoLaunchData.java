package com.melsaro.mobilepoker.ui.lobby.tile.casino.lobby;

import android.text.TextUtils;

/**
 * What a casino request needs besides the game: the user's app token and the code of the
 * currency to play in.
 */
public class CasinoLaunchData {
    private String pokerAppToken;
    private String currencyCode;

    public String getPokerAppToken() {
        return pokerAppToken;
    }

    public void setPokerAppToken(String pokerAppToken) {
        this.pokerAppToken = pokerAppToken;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * True when both the token and the currency code are set and not empty.
     */
    public boolean isDataValid() {
        return !TextUtils.isEmpty(pokerAppToken) && !TextUtils.isEmpty(currencyCode);
    }
}
