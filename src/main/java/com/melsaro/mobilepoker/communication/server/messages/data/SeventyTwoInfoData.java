package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A 7-2 side game payout at a table: who won it and how much.
 */
public class SeventyTwoInfoData extends BaseObject {

    private int tableId;
    private int playerId;
    private long amount;

    private SeventyTwoInfoData() {
    }

    public int getTableId() {
        return tableId;
    }
}
