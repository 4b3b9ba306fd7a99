package com.melsaro.mobilepoker.ui.common.recycler;

/**
 * Representation of {@link androidx.recyclerview.widget.RecyclerView.Adapter} item.
 */
public abstract class RecyclerData {

    /**
     * The id decides item identity. equals, which subclasses must provide, decides content
     * equality.
     */
    protected final long id;

    protected RecyclerData(long id) {
        this.id = id;
    }

    /**
     * Checks if the items are the same.
     *
     * @param item This is the new passed item.
     * @return true if the items have the same id.
     */
    public boolean isItemTheSameAs(RecyclerData item) {
        // Only ids are compared, so items of different subclasses with the same id match. Example:
        // a header and an empty item from create() both have id 0.
        return id == item.id;
    }

    /**
     * Checks if the values of items are equal. This should be used only if the items are the same.
     *
     * @param item This is the new passed item.
     * @return true if the items are equal.
     */
    public boolean isContentTheSameAs(RecyclerData item) {
        return equals(item);
    }

    /**
     * Narrows to int. Ids outside the int range lose their high bits.
     */
    public final int getIntId() {
        return (int) id;
    }

    public final long getId() {
        return id;
    }

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();
}
