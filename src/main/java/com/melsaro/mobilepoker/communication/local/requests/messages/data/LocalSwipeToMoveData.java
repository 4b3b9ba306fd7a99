package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * The new "swipe to move between tables" setting.
 */
public class LocalSwipeToMoveData {

    private final boolean enabled;

    public LocalSwipeToMoveData(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
