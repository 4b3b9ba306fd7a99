/*
 * A marker item that reserves the header slot. Every instance has id 0 and equals any other
 * instance of exactly this class, and the constant hash keeps hashing consistent with that
 * equality.
 */
package com.melsaro.mobilepoker.ui.common.recycler;

/**
 * Use to set a space for a header.
 */
public class HeaderRecyclerData extends RecyclerData {

    private HeaderRecyclerData() {
        super(0L);
    }

    public static HeaderRecyclerData create() {
        return new HeaderRecyclerData();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 13;
    }
}
