/*
 * Read-only description of one rotation game, filled from the message through the private
 * constructor and exposed only by getters.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One game of a mixed table's rotation. blind is the small blind.
 */
public class MixTableGameVariantData extends BaseObject {

    private int variant;
    /**
     * Raw code passed as getStakeTitle's limit; at the fixed-limit value 4, a blind of 50 quotes
     * 100/200 instead of 50/100.
     */
    private int limit;
    private long blind;
    private long ante;
    private long bringIn;
    private boolean doubleBoard;

    private MixTableGameVariantData() {
    }

    public int getVariant() {
        return variant;
    }

    public int getLimit() {
        return limit;
    }

    public long getBlind() {
        return blind;
    }

    public long getAnte() {
        return ante;
    }

    public long getBringIn() {
        return bringIn;
    }

    public boolean isDoubleBoard() {
        return doubleBoard;
    }
}
