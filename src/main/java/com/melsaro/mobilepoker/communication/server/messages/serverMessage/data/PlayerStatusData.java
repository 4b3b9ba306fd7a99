package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A player's status at a table changed.
 */
public class PlayerStatusData extends BaseObject {

    private int idTable;
    private int idPlayer;
    private int status;
    /** The player chose to straddle at this table. */
    private boolean straddle;

    private PlayerStatusData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public int getStatus() {
        return status;
    }

    public boolean isStraddle() {
        return straddle;
    }
}
