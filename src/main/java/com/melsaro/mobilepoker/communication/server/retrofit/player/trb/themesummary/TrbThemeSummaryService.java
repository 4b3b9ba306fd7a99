/*
 * A GET whose themeId argument replaces the {themeId} segment of the path, sent with the
 * Authorization header.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themesummary;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface TrbThemeSummaryService {

    @GET("api/player/trb/themes/{themeId}/summary")
    Call<TrbThemeSummaryResponse> getSummary(@Header("Authorization") String authorization, @Path("themeId") int themeId);
}
