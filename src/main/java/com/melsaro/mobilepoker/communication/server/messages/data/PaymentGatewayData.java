package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A deposit or withdrawal method. The app only stores these (PokerData.getDepositGateways,
 * getWithdrawGateways).
 */
public class PaymentGatewayData extends BaseObject {

    private int id;
    private String name;

    private PaymentGatewayData() {
    }

    public int getId() {
        return id;
    }
}
