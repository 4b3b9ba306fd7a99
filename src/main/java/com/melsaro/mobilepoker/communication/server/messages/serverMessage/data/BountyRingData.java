/*
 * Ties a long bounty amount to one player at one table; the three getters return the values as
 * filled, and nothing in the class changes them.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A ring-game bounty awarded or collected.
 */
public class BountyRingData extends BaseObject {

    private int idTable;
    private int idPlayer;
    private long bounty;

    private BountyRingData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public long getBounty() {
        return bounty;
    }
}
