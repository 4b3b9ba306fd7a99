/*
 * Builds the authenticated transactions call. getInstance fixes the token, category, currency id,
 * limit and offset, and createCall turns the token into the Authorization header and forwards the
 * rest in the order taken.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.transaction;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;

import retrofit2.Call;

/**
 * One page of the player's transactions of a category (a TransactionCategoryType server value) in
 * a currency, answered as TRANSACTIONS.
 */
public class TransactionRequest extends RetrofitMessageRequest<TransactionService, TransactionsResponse> {

    private final String token;
    /**
     * A server value such as DEPOSITS.getServerValue(), which is "deposits", not a tab id.
     */
    private final String category;
    private final int currencyId;
    /**
     * Both are ints and are always sent, so moving to another page means building a new request
     * with another offset.
     */
    private final int limit;
    private final int offset;

    private TransactionRequest(String token, String category, int currencyId, int limit, int offset) {
        super(TransactionService.class, ResponseType.TRANSACTIONS);
        this.token = token;
        this.category = category;
        this.currencyId = currencyId;
        this.limit = limit;
        this.offset = offset;
    }

    public static TransactionRequest getInstance(String token, String category, int currencyId, int limit, int offset) {
        return new TransactionRequest(token, category, currencyId, limit, offset);
    }

    @Override
    public Call<TransactionsResponse> createCall(TransactionService service) {
        return service.getTransactions(authorization(token), category, currencyId, limit, offset);
    }
}
