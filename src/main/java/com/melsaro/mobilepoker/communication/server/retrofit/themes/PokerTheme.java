package com.melsaro.mobilepoker.communication.server.retrofit.themes;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A downloadable table theme; its name is also its id and its folder name.
 */
public class PokerTheme extends BaseObject {

    private String name;
    private boolean enabled;
    private boolean promoted;
    private int currencyId;

    private PokerTheme() {
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPromoted() {
        return promoted;
    }

    /**
     * The currency whose tables this theme dresses.
     */
    public int getCurrencyId() {
        return currencyId;
    }
}
