package com.melsaro.mobilepoker.ui.lobby.filters;

import com.melsaro.mobilepoker.ui.common.recycler.adapter.ExpandableRecyclerAdapter;

import java.util.Objects;

/**
 * A row of the lobby filter drawer: a filter header (expandable, view type 6) that shows its name
 * and current value, or an option under a header (view type 1), possibly a sub-header that groups
 * options. filterValue is the value of the Filters field the header stands for (itemId 0 limit,
 * 1 speed, 2 stake, 3 privacy, 4 variant).
 */
public class FilterItem extends ExpandableRecyclerAdapter.ListItem {
    public final int filterNameId;
    public int filterValue;
    public final boolean isSubHeader;
    public final boolean isSubHeaderEnabled;

    /**
     * A header row: its name, the filter id as itemId and the current value.
     */
    public FilterItem(int filterNameId, int itemId, int filterValue, int itemParentId) {
        super(6, itemId, itemParentId);
        this.filterNameId = filterNameId;
        this.filterValue = filterValue;
        this.isSubHeader = false;
        this.isSubHeaderEnabled = true;
    }

    /**
     * An option row under the header itemParentId; a sub-header when isSubHeader, not clickable
     * unless isSubHeaderEnabled.
     */
    public FilterItem(int itemId, int filterValue, int itemParentId, boolean isSubHeader, boolean isSubHeaderEnabled) {
        super(1, itemId, itemParentId);
        this.filterNameId = 0;
        this.filterValue = filterValue;
        this.isSubHeader = isSubHeader;
        this.isSubHeaderEnabled = isSubHeaderEnabled;
    }

    /**
     * A clickable option row under the header itemParentId.
     */
    public FilterItem(int itemId, int filterValue, int itemParentId) {
        this(itemId, filterValue, itemParentId, false, true);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }
        FilterItem that = (FilterItem) o;
        return filterNameId == that.filterNameId && filterValue == that.filterValue
                && isSubHeader == that.isSubHeader && isSubHeaderEnabled == that.isSubHeaderEnabled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), filterNameId, filterValue, isSubHeader, isSubHeaderEnabled);
    }
}
