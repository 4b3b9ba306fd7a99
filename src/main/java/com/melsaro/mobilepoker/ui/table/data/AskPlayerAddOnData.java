package com.melsaro.mobilepoker.ui.table.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The server's offer of a tournament add-on to the player at one of its tables.
 */
public class AskPlayerAddOnData extends BaseObject {

    private int idTable;
    private int idTournament;

    private AskPlayerAddOnData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdTournament() {
        return idTournament;
    }
}
