/*
 * Declares the GET for table sessions with the player's Authorization header. The type is an int
 * and always present, while amount, from and to are boxed or strings so they can be omitted.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface TableSessionsService {

    /**
     * Null query values are left out of the address.
     */
    @GET("api/player/sessions/tables")
    Call<TableSessionsResponse> getTableSessions(@Header("Authorization") String authorization,
                                                 @Query("type") int typeId,
                                                 @Query("amount") Integer amount,
                                                 @Query("from") String fromDate,
                                                 @Query("to") String toDate);
}
