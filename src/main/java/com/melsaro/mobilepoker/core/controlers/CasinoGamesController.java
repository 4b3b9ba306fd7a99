package com.melsaro.mobilepoker.core.controlers;

/**
 * Sends the casino lobby its data through CasinoGamesCallback.
 */
public class CasinoGamesController extends DefaultController<CasinoGamesCallback> {

    /**
     * Why a casino game may not open now; CasinoGamesCallback.openCasino gets null when it may.
     */
    public enum OpenCasinoError {
        UpdateMemberProfile
    }
}
