/*
 * Names the table, the new hand's id and the dealer's id at the start of a hand; dealerId is an
 * int id rather than a flag, and all three fields are read-only.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A new hand starts at a table.
 */
public class HandStartData extends BaseObject {

    private int idTable;
    private int idHand;
    private int dealerId;

    private HandStartData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdHand() {
        return idHand;
    }

    public int getDealerId() {
        return dealerId;
    }
}
