/*
 * A GET with only the Authorization header that lists the player's true-rakeback themes.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface TrbThemesService {

    @GET("api/player/trb/themes")
    Call<TrbThemesResponse> getThemes(@Header("Authorization") String authorization);
}
