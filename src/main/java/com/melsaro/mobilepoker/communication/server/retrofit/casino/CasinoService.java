/*
 * Declares the Retrofit endpoints of the casino lobby. Both are read-only GETs that carry the
 * Authorization header: one lists categories with their games, and one fetches a game's launch
 * address.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.casino;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface CasinoService {

    @GET("api/casino/categories")
    Call<CasinoCategoriesAndGamesResponse> getCategoriesAndGames(@Header("Authorization") String authorization,
                                                                 @Query("categoryId") int categoryId,
                                                                 @Query("limit") int limit);

    /**
     * The Java parameter currencyCode goes out under the query key currency, and a null string is
     * left out of the address.
     */
    @GET("api/casino/launch-url")
    Call<CasinoLaunchUrlResponse> getLaunchUrl(@Header("Authorization") String authorization,
                                               @Query("gameCode") String gameCode,
                                               @Query("currency") String currencyCode,
                                               @Query("casinoName") String casinoName);
}
