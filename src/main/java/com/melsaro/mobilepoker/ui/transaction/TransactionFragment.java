/*
 * Shows one category tab of transaction history. The category id comes in through the fragment
 * arguments, and the account token and default currency come from PokerData and PokerConnection.
 * Cached transactions are shown at once; a server page of 80 is requested when the cache is empty
 * or holds fewer than 40. The view controller calls fetchData to load more, passing its own
 * offset. Every request path goes through requestTransactions, which allows at most one send per
 * 2000 ms.
 */
package com.melsaro.mobilepoker.ui.transaction;

import android.os.Bundle;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.Transaction;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionCategoryType;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionRequest;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.cashier.TransactionsCallback;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

import java.util.List;

public class TransactionFragment extends StockFragment implements TransactionsCallback, TransactionViewController.FetchDataCallback {
    /**
     * Minimum gap in milliseconds between two transaction requests from this fragment.
     */
    private static final long REQUEST_TIMEOUT = 2000;
    private static final String TAG = "TransactionFragment";
    private static final String TRANSACTION_TAB_TYPE_ARG = TAG + "_TRANSACTION_HISTORY_TAB_TYPE_ARG";

    private long lastRequestMillis = 0;

    private TransactionCategoryType transactionCategoryType;
    /**
     * Starts as a NullTransactionViewController, so onResume and updateData have an object to call
     * before createControllersView replaces it.
     */
    private TransactionViewController transactionViewController = new NullTransactionViewController();
    private int currencyId;
    private String token;

    /**
     * The only source of the argument read in createControllersView; a fragment built without this
     * bundle has no arguments to read.
     */
    public static Bundle makeBundle(TransactionCategoryType transactionCategoryType) {
        Bundle bundle = new Bundle();
        bundle.putInt(TRANSACTION_TAB_TYPE_ARG, transactionCategoryType.getId());
        return bundle;
    }

    @Override
    public void onResume() {
        super.onResume();
        transactionViewController.startLoadTimer();
    }

    @Override
    protected void createControllersView(ScreenOrientation currentOrientation, View viewRoot) {
        super.createControllersView(currentOrientation, viewRoot);

        Bundle arguments = getArguments();
        int transactionTypeId = arguments.getInt(TRANSACTION_TAB_TYPE_ARG);
        transactionCategoryType = TransactionCategoryTypeUtil.getTransactionCategoryType(transactionTypeId);

        transactionViewController = StockViewController.Factory.create(
                new TransactionViewController(), getStockActivity(), this, viewRoot);
        // Passes this fragment as the fetch callback, and a flag that is true only for the BALANCE
        // tab.
        transactionViewController.init(this, transactionCategoryType == TransactionCategoryType.BALANCE);
    }

    @Override
    public void initControllers(ScreenOrientation currentOrientation, PokerData pokerData, PokerConnection pokerConnection) {
        super.initControllers(currentOrientation, pokerData, pokerConnection);

        // The token and currency are stored before any request is made, because
        // requestTransactions reads both fields.
        token = pokerConnection.getCredentials().getToken();
        currencyId = pokerData.getDefaultCurrency().getId();

        List<Transaction> transactions = pokerData.getTransactionList(transactionCategoryType);

        if (transactions.isEmpty()) {
            requestTransactions();
        } else {
            onTransactions(transactions, pokerData.getDefaultCurrency());
            // A cache of fewer than 40 entries is shown first and then topped up. For example, 25
            // cached entries are displayed, and another page is requested from the controller's
            // offset.
            if (transactions.size() < 40) {
                requestTransactions();
            }
        }
    }

    @Override
    public void onTransactions(List<Transaction> transactions, CurrencyData defaultCurrency) {
        // The raw list is filtered and converted on every delivery, keeping only this tab's
        // category and the default currency.
        transactionViewController.updateData(TransactionUIData.create(transactions, transactionCategoryType, defaultCurrency));
    }

    @Override
    public void fetchData() {
        requestTransactions();
    }

    private void requestTransactions() {
        long timeNow = System.currentTimeMillis();
        // Example: after a send at 10,000 ms, a call at 11,500 is dropped because 12,000 is not
        // below 11,500, while a call at 12,001 goes out. A starting value of 0 lets the first call
        // through.
        if (lastRequestMillis + REQUEST_TIMEOUT < timeNow) {
            lastRequestMillis = timeNow;
            // Requests 80 transactions for this tab's server category and currency, starting at
            // the offset the view controller reports.
            sendRetrofitMessage(TransactionRequest.getInstance(token, transactionCategoryType.getServerValue(),
                    currencyId,
                    80,
                    transactionViewController.getOffset()));
        }
    }

    @Override
    protected int getLayout(ScreenOrientation currentOrientation) {
        return R.layout.fragment_transaction_layout;
    }
}
