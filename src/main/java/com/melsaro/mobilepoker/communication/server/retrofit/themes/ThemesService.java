/*
 * A GET without an Authorization header, filtered by the skin query.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.themes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ThemesService {

    @GET("api/themes")
    Call<PokerThemesResponse> getThemes(@Query("skin") String skinName);
}
