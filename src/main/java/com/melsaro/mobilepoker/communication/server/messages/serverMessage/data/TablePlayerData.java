package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * An event about one player at one table that carries nothing more (a player asked for the rabbit
 * hunt, the player whose info the user asked to see).
 */
public class TablePlayerData extends BaseObject {

    private int idTable;
    private int idPlayer;

    private TablePlayerData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }
}
