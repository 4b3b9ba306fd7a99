/*
 * Carries a transactions answer as a list that starts empty, so an answer that omits the field
 * reads as no transactions rather than null.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.transaction;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.List;

public class TransactionsResponse extends BaseObject {

    private List<Transaction> transactions = new ArrayList<>();

    private TransactionsResponse() {
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }
}
