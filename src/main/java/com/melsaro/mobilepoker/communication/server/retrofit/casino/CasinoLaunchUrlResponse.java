package com.melsaro.mobilepoker.communication.server.retrofit.casino;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The game address (or an error message instead), the player's casino token and whether the game
 * plays in landscape.
 */
public class CasinoLaunchUrlResponse extends BaseObject {

    private String url;
    private String pokerAppToken;
    private boolean landscapeMode;
    private String errorMessage;

    private CasinoLaunchUrlResponse() {
    }

    public String getUrl() {
        return url;
    }

    public String getPokerAppToken() {
        return pokerAppToken;
    }

    public boolean isLandscapeMode() {
        return landscapeMode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
