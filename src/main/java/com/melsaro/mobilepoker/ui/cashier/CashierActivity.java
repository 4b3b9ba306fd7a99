package com.melsaro.mobilepoker.ui.cashier;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.PaymentGatewayData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.shop.ShopListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cashier: the ways to deposit and to withdraw that the server offers (payment gateways).
 */
public class CashierActivity extends ShopListActivity {

    @Override
    protected String getPokerTitle() {
        return getString(R.string.cashier);
    }

    @Override
    protected List<Offer> getOffers(PokerData pokerData) {
        List<Offer> offers = new ArrayList<>();
        for (PaymentGatewayData gateway : pokerData.getDepositGateways()) {
            offers.add(new Offer(gateway.getId(), getString(R.string.cashier_deposit_gateway, gateway.getId()), null));
        }
        for (PaymentGatewayData gateway : pokerData.getWithdrawGateways()) {
            // Withdrawal rows keep ids apart from the deposit rows.
            offers.add(new Offer(-1L - gateway.getId(), getString(R.string.cashier_withdraw_gateway, gateway.getId()), null));
        }
        return offers;
    }
}
