/*
 * Read-only record of a winner's name and prize, set only by deserialization through the private
 * constructor.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A past jackpot winner.
 */
public class JackpotWinnerData extends BaseObject {

    private String name;
    /**
     * A bare amount; no currency travels with it.
     */
    private long prize;

    private JackpotWinnerData() {
    }

    public String getName() {
        return name;
    }

    public long getPrize() {
        return prize;
    }
}
