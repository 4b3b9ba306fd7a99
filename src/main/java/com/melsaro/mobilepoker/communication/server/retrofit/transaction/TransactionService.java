/*
 * Declares one Retrofit GET for the player's transactions, filtered by category and currency and
 * paged by limit and offset. The Authorization header is passed on each call, and the JSON answer
 * is read into TransactionsResponse.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.transaction;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface TransactionService {

    @GET("api/player/transactions")
    Call<TransactionsResponse> getTransactions(@Header("Authorization") String authorization,
                                               @Query("category") String category,
                                               @Query("currencyId") int currencyId,
                                               @Query("limit") int limit,
                                               @Query("offset") int offset);
}
