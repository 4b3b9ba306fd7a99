package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The seat-change spell at a table: the seat it is about and how long the choice stays open.
 */
public class SeatChangeData extends BaseObject {

    private int idTable;
    private int seatNumber;
    private long timeoutMillis;

    private SeatChangeData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }
}
