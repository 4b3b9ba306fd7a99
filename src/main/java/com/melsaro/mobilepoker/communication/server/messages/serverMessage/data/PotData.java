/*
 * Holds one settled pot of a table: its total amount and the PlayerHandResultData of each winner,
 * and each winner entry carries its own amount.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * The result of one pot: who won it, with which hand.
 */
public class PotData extends BaseObject {

    private int tableId;
    private long amount;
    private List<PlayerHandResultData> winnersResult;

    private PotData() {
    }

    public int getTableId() {
        return tableId;
    }

    public long getAmount() {
        return amount;
    }

    public List<PlayerHandResultData> getWinnersResult() {
        return winnersResult;
    }
}
