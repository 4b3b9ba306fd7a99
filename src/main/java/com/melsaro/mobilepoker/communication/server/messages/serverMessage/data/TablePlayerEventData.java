package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * An event about one player of a table that carries nothing but the two ids (a waiting player
 * seated, a rock player, emoticons muted or unmuted, a re-entry offer).
 */
public class TablePlayerEventData extends BaseObject {

    private int idTable;
    private int idPlayer;

    private TablePlayerEventData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }
}
