package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.Objects;

/**
 * A limit on how many tickets may be bought: the limit and how many count against it already.
 */
public class TicketLimit extends BaseObject {

    private int limit;
    private int used;

    private TicketLimit() {
    }

    public int getLimit() {
        return limit;
    }

    public int getUsed() {
        return used;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TicketLimit that = (TicketLimit) o;
        return limit == that.limit && used == that.used;
    }

    @Override
    public int hashCode() {
        return Objects.hash(limit, used);
    }
}
