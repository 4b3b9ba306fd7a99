package com.melsaro.mobilepoker.ui.table.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The server's offer to the player to buy chips again at a table (his stack is gone, or a
 * tournament rebuy is open), with the time he has to answer.
 */
public class PlayerRebuyData extends BaseObject {

    private int idTable;
    /**
     * How long the seat waits for the answer, in seconds.
     */
    private long pauseDuration;

    private PlayerRebuyData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public long getPauseDuration() {
        return pauseDuration;
    }
}
