package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.ui.table.data.RabbitHuntingChargeType;

/**
 * The hand at a table is over.
 */
public class EndOfHandData extends BaseObject {

    private int idTable;
    private int idHand;
    /**
     * The hand ended before its board was dealt: a rabbit hunt is offered, free while free ones are left, then
     * at the charge (an amount in minor units of the currency with that id).
     */
    private boolean rabbitHuntingOffered;
    private int rabbitHuntingFreeRequests;
    private RabbitHuntingChargeType rabbitHuntingChargeType;
    private int rabbitHuntingChargeAmount;
    private int rabbitHuntingCurrency;

    private EndOfHandData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdHand() {
        return idHand;
    }

    public boolean isRabbitHuntingOffered() {
        return rabbitHuntingOffered;
    }

    public int getRabbitHuntingFreeRequests() {
        return rabbitHuntingFreeRequests;
    }

    public RabbitHuntingChargeType getRabbitHuntingChargeType() {
        return rabbitHuntingChargeType;
    }

    public int getRabbitHuntingChargeAmount() {
        return rabbitHuntingChargeAmount;
    }

    public int getRabbitHuntingCurrency() {
        return rabbitHuntingCurrency;
    }
}
