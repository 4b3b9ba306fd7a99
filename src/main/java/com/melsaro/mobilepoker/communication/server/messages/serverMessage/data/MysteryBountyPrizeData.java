/*
 * One prize-table row whose count, percent and prize are all Strings, so they are kept exactly as
 * sent and must be parsed before any arithmetic.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One line of a mystery bounty prize table.
 */
public class MysteryBountyPrizeData extends BaseObject {

    private String count;
    private String percent;
    private String prize;

    private MysteryBountyPrizeData() {
    }

    public String getCount() {
        return count;
    }

    public String getPercent() {
        return percent;
    }

    public String getPrize() {
        return prize;
    }
}
