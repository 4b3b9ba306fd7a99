/*
 * Immutable carrier of one boolean setting, fixed by the constructor and read back through isShow.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * The new "show empty seats" setting.
 */
public class LocalShowEmptySeatsData {

    private final boolean show;

    public LocalShowEmptySeatsData(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
