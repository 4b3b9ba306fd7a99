/*
 * Callback handed a list of transactions together with the default currency data, both delivered
 * in the same single call.
 */
package com.melsaro.mobilepoker.ui.cashier;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.Transaction;
import com.melsaro.mobilepoker.core.controlers.Callback;

import java.util.List;

public interface TransactionsCallback extends Callback {
    void onTransactions(List<Transaction> transactions, CurrencyData defaultCurrency);
}
