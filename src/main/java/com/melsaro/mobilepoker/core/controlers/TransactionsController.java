package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionsResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.cashier.TransactionsCallback;

/**
 * The transactions asked for (TRANSACTIONS), with the default currency.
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
            TransactionsResponse response = (TransactionsResponse) data;
            dispatchData(callback -> callback.onTransactions(response.getTransactions(), pokerData.getDefaultCurrency()));
        }
    }
}
