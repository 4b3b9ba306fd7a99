/*
 * An immutable value for one quick-filter tab: the filter value it applies, the filter type that
 * value belongs to, and an optional display name. PokerFragment builds these and copies the value
 * and type into each tab's id and tag.
 */
package com.melsaro.mobilepoker.ui.lobby.tile.poker;

import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.Objects;

public class QuickFilterItem extends RecyclerData {
    private final int filterValue;
    private final int filterType;
    private final String name;

    /**
     * Leaves the name null, so PokerFragment resolves the tab text from a resource by value and
     * type.
     */
    public QuickFilterItem(int id, int filterValue, int filterType) {
        super(id);
        this.filterValue = filterValue;
        this.filterType = filterType;
        name = null;
    }

    public QuickFilterItem(int id, int filterValue, int filterType, String name) {
        super(id);
        this.filterValue = filterValue;
        this.filterType = filterType;
        this.name = name;
    }

    public int getFilterValue() {
        return filterValue;
    }

    public String getName() {
        return name;
    }

    public int getFilterType() {
        return filterType;
    }

    /**
     * Equality and the hash use only value, type and name, not the id passed to RecyclerData, so
     * items differing only in position are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuickFilterItem that = (QuickFilterItem) o;
        return filterValue == that.filterValue && filterType == that.filterType && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(filterValue, filterType, name);
    }
}
