/*
 * Declares the authenticated GET for hand history. One method serves both the last-hands query and
 * the paged per-session query, depending on which values are non-null: for example last=10 alone,
 * or sessionId, offset and limit together.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface HandSessionsService {

    /**
     * Null query values are left out of the address.
     */
    @GET("api/player/sessions/hands")
    Call<HandSessionsResponse> getHandSessions(@Header("Authorization") String authorization,
                                               @Query("last") Integer lastCount,
                                               @Query("sessionId") Integer sessionId,
                                               @Query("offset") Integer offset,
                                               @Query("limit") Integer limit);
}
