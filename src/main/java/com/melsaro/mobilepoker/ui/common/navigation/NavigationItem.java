/*
 * One entry in the navigation list, pairing a NavigationItemType with int values for its name and
 * icon and a divider flag. The view type, the type's id and a parent id go to the
 * ExpandableRecyclerAdapter.ListItem base.
 */
package com.melsaro.mobilepoker.ui.common.navigation;

import com.melsaro.mobilepoker.ui.common.recycler.adapter.ExpandableRecyclerAdapter;

import java.util.Objects;

class NavigationItem extends ExpandableRecyclerAdapter.ListItem {
    final NavigationItemType navigationItemType;
    final int name;
    final int icon;
    final boolean showDivider;

    NavigationItem(NavigationItemType item, int name, int icon, int parentId, int viewType, boolean showDivider) {
        // The enum's id becomes the list item id, so two entries for the same NavigationItemType
        // share an id.
        super(viewType, item.id, parentId);
        this.name = name;
        this.icon = icon;
        navigationItemType = item;
        this.showDivider = showDivider;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final NavigationItem that = (NavigationItem) o;
        return this.icon == that.icon
                && this.name == that.name
                && that.navigationItemType == this.navigationItemType
                && this.showDivider == that.showDivider;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, on top of the base hash, so items that are
        // equal also hash equally.
        return Objects.hash(super.hashCode(), icon, name, navigationItemType, showDivider);
    }
}
