package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A player's time bank started (starting) or stopped at a table; startTime is epoch milliseconds.
 */
public class TimeBankData extends BaseObject {

    private int idTable;
    private int idPlayer;
    private long startTime;
    private boolean starting;

    private TimeBankData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isStarting() {
        return starting;
    }
}
