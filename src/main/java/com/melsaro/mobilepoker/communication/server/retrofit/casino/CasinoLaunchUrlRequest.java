/*
 * Builds the Retrofit call that asks for the address that opens one casino game. It carries the
 * player's session token, the game code, the currency code and the casino name, and createCall
 * passes them to CasinoService.getLaunchUrl. The answer arrives as a CasinoLaunchUrlResponse under
 * ResponseType.CASINO_LAUNCH_URL.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.casino;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;

import retrofit2.Call;

/**
 * The address that opens a casino game for the player in a currency, answered as CASINO_LAUNCH_URL.
 */
public class CasinoLaunchUrlRequest extends RetrofitMessageRequest<CasinoService, CasinoLaunchUrlResponse> {

    private final String token;
    private final String gameCode;
    private final String currencyCode;
    /**
     * The casino that serves the game, matching the integrator field of CasinoCategory and
     * CasinoCategoryAndGames.
     */
    private final String casinoName;

    private CasinoLaunchUrlRequest(String token, String gameCode, String currencyCode, String casinoName) {
        super(CasinoService.class, ResponseType.CASINO_LAUNCH_URL);
        this.token = token;
        this.gameCode = gameCode;
        this.currencyCode = currencyCode;
        this.casinoName = casinoName;
    }

    public static CasinoLaunchUrlRequest getInstance(String token, String gameCode, String currencyCode, String casinoName) {
        return new CasinoLaunchUrlRequest(token, gameCode, currencyCode, casinoName);
    }

    @Override
    public Call<CasinoLaunchUrlResponse> createCall(CasinoService service) {
        // The arguments go in the order the service method declares, with the token sent as a
        // Bearer Authorization header.
        return service.getLaunchUrl(authorization(token), gameCode, currencyCode, casinoName);
    }
}
