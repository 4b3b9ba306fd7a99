package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionCategoryType;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.cashier.TransactionsCallback;

/**
 * Every transaction kept so far (the pages written into PokerData, in arrival order) once a page
 * arrives (TRANSACTIONS), with the default currency: each tab shows its category of them, and pages
 * by the rows it shows, so a page must add to the rows, not replace them.
 */
public class TransactionsController extends DefaultController<TransactionsCallback> {

    private final PokerData pokerData;

    public TransactionsController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (responseType == ResponseType.TRANSACTIONS && data != null) {
            dispatchData(callback -> callback.onTransactions(pokerData.getTransactionList(TransactionCategoryType.BALANCE),
                    pokerData.getDefaultCurrency()));
        }
    }
}
