package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The hand at a table is over.
 */
public class EndOfHandData extends BaseObject {

    private int idTable;
    private int idHand;

    private EndOfHandData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdHand() {
        return idHand;
    }
}
