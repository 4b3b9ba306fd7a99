package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One level of a tournament's blind structure. blind is the small blind; the big blind is twice it.
 */
public class BlindData extends BaseObject {

    private int level;
    private long blind;
    private long ante;

    private BlindData() {
    }

    public int getLevel() {
        return level;
    }

    public long getBlind() {
        return blind;
    }

    public long getAnte() {
        return ante;
    }
}
