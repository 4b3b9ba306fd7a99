package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The all-in-or-fold mode of a player at a table was switched on or off.
 */
public class AllInOrFoldData extends BaseObject {

    private int idTable;
    private int idPlayer;
    private boolean enabled;

    private AllInOrFoldData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
