/*
 * A single GET on api/settings; the Java names skinName and appVersion map to the query keys skin
 * and appVersion.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.gamesettings;

import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GameSettingsService {

    @GET("api/settings")
    Call<SettingsData> getSettings(@Query("skin") String skinName, @Query("appVersion") String appVersion);
}
