/*
 * A placeholder list item for when there is no data to show. It carries its own id plus two extra
 * ints, noDataId and loadingItemsId, which a binder for empty items can read. Equality and hash
 * cover all three values, so isContentTheSameAs treats two placeholders with the same three ids as
 * unchanged.
 */
package com.melsaro.mobilepoker.ui.common.recycler;

import java.util.Objects;

public class EmptyRecyclerData extends RecyclerData {

    public final int noDataId;
    public final int loadingItemsId;

    private EmptyRecyclerData(int id, int noDataId, int loadingItemsId) {
        super(id);
        this.noDataId = noDataId;
        this.loadingItemsId = loadingItemsId;
    }

    public static EmptyRecyclerData create() {
        return new EmptyRecyclerData(0, 0, 0);
    }

    public static EmptyRecyclerData create(int id, int noDataId, int loadingItemsId) {
        return new EmptyRecyclerData(id, noDataId, loadingItemsId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EmptyRecyclerData that = (EmptyRecyclerData) o;
        // getIntId narrows the long id to int. Ids given through the int factory come back
        // unchanged.
        return getIntId() == that.getIntId() && noDataId == that.noDataId && loadingItemsId == that.loadingItemsId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getIntId(), noDataId, loadingItemsId);
    }
}
