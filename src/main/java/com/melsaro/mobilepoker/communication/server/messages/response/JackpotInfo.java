package com.melsaro.mobilepoker.communication.server.messages.response;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * One jackpot: its id, current amount and the tables it runs on.
 */
public class JackpotInfo extends BaseObject {

    private int id;
    private long value;
    private List<Integer> tableIds;

    private JackpotInfo() {
    }

    public int getId() {
        return id;
    }

    public long getValue() {
        return value;
    }

    public List<Integer> getTableIds() {
        return tableIds;
    }
}
