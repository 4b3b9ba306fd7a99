/*
 * Builds the Retrofit call that fetches casino categories and their games for a signed-in player.
 * The getInstance factory stores the session token, category id and game limit. createCall then
 * passes them to CasinoService.getCategoriesAndGames, with the token sent as a Bearer
 * Authorization header. The answer is a CasinoCategoriesAndGamesResponse, delivered under
 * ResponseType.CASINO_CATEGORIES_AND_GAMES.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.casino;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;

import retrofit2.Call;

/**
 * The games of a casino category (limit: at most that many games per category, 0 for all of them),
 * answered as CASINO_CATEGORIES_AND_GAMES.
 */
public class CasinoCategoriesAndGamesRequest extends RetrofitMessageRequest<CasinoService, CasinoCategoriesAndGamesResponse> {

    private final String token;
    private final int categoryId;
    private final int limit;

    private CasinoCategoriesAndGamesRequest(String token, int categoryId, int limit) {
        // Ties the request to its service interface and its response type, which the base class
        // hands to whoever runs the call.
        super(CasinoService.class, ResponseType.CASINO_CATEGORIES_AND_GAMES);
        this.token = token;
        this.categoryId = categoryId;
        this.limit = limit;
    }

    /**
     * The constructor is private, so this factory is the only way to create the request.
     */
    public static CasinoCategoriesAndGamesRequest getInstance(String token, int categoryId, int limit) {
        return new CasinoCategoriesAndGamesRequest(token, categoryId, limit);
    }

    @Override
    public Call<CasinoCategoriesAndGamesResponse> createCall(CasinoService service) {
        // authorization prefixes the token, so a token "abc" is sent as "Bearer abc".
        return service.getCategoriesAndGames(authorization(token), categoryId, limit);
    }
}
