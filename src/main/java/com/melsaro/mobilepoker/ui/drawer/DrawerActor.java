package com.melsaro.mobilepoker.ui.drawer;

import android.view.Gravity;

/**
 * The content of a side drawer, and the side it opens from.
 */
public enum DrawerActor {
    LOBBY_LANDSCAPE_SETTINGS(Gravity.START),
    LOBBY_PORTRAIT_SETTINGS(Gravity.START),
    TABLE_LANDSCAPE_SETTINGS(Gravity.START),
    TABLE_PORTRAIT_SETTINGS(Gravity.START),
    FILTERS(Gravity.END),
    TABLE_HISTORY(Gravity.END),
    TABLE_CHAT(Gravity.END);

    private final int gravity;

    DrawerActor(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Gravity.START or Gravity.END.
     */
    public int getGravity() {
        return gravity;
    }
}
