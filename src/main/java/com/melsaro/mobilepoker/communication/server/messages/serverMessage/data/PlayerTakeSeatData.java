package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A player sat down at a table, with his seat data.
 */
public class PlayerTakeSeatData extends BaseObject {

    private int idTable;
    private PlayerData player;

    private PlayerTakeSeatData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public PlayerData getPlayer() {
        return player;
    }
}
