package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * The players now seated at a ring table, sent for the table the lobby has selected.
 */
public class LiveLobbySelectedData extends BaseObject {

    private int idTable;
    private List<PlayerData> players;

    private LiveLobbySelectedData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public List<PlayerData> getPlayers() {
        return players;
    }
}
