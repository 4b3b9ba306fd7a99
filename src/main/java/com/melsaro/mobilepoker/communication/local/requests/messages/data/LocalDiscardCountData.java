package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * How many hole cards are now marked for discard.
 */
public class LocalDiscardCountData {

    private final int count;

    public LocalDiscardCountData(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
