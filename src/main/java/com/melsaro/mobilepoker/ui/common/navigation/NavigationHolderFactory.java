/*
 * Turns the integer view types of the side navigation menu into RecyclerView view holders. Each
 * supported type inflates its own layout, except hidden items, which get a bare View, and empty
 * items, whose holder is given the parent directly. The nested holder classes look up their child
 * views once in their constructors and expose them as final fields, so binding code reads them
 * without further findViewById calls. The type numbers must match the viewType values given to
 * NavigationItem, since any other number makes createItemViewHolder throw.
 */
package com.melsaro.mobilepoker.ui.common.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.HiddenItemViewHolder;
import com.melsaro.mobilepoker.ui.views.buttons.PokerSwitch;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

class NavigationHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent's context, so inflated rows use the same context as the list that
        // hosts them.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 5: { // hidden item
                // No layout is inflated here; the holder wraps a plain View created in code.
                return new HiddenItemViewHolder(new View(parent.getContext()));
            }
            case 3: { // empty item
                return new EmptyItemViewHolder(parent);
            }
            case 8: { // group item with header
                // Inflated against the parent without attaching, since RecyclerView adds holder
                // views itself; passing the parent still gives the layout's root its layout
                // params.
                return new ItemWithHeaderViewHolder(inflater.inflate(R.layout.navigation_side_menu_item_header_view, parent, false));
            }
            case 1: { // group item
                return new ItemViewHolder(inflater.inflate(R.layout.navigation_side_menu_item_view, parent, false));
            }
            case 10: { // selectable group item
                return new SelectableItemViewHolder(inflater.inflate(R.layout.navigation_side_menu_selectable_item_view, parent, false));
            }
            case 9: { // group item with toggle
                return new ToggleItemViewHolder(inflater.inflate(R.layout.navigation_side_menu_item_with_toggle_view, parent, false));
            }
            case 6: { // expandable root item
                return new ExpandableNavigationItemViewHolder(inflater.inflate(R.layout.navigation_side_menu_expandable_item_view, parent, false));
            }
            case 7: { // non-expandable root item
                return new NonExpandableNavigationItemViewHolder(inflater.inflate(R.layout.navigation_side_menu_non_expandable_item_view, parent, false));
            }
        }
        // Reached for any type without a case, such as 2 or 4, so a new item type needs a case
        // here as well.
        throw new IllegalArgumentException("View type is not supported, type:" + viewType);
    }

    /**
     * Plain group entry: only its name view is resolved.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final PokerTextView name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.navigation_side_menu_item_name);
        }
    }

    static class ItemWithHeaderViewHolder extends RecyclerView.ViewHolder {
        public final PokerTextView name;

        public ItemWithHeaderViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.navigation_side_menu_header_item_name);
        }
    }

    /**
     * Adds a divider view alongside the name; this is the only holder that has one.
     */
    static class SelectableItemViewHolder extends RecyclerView.ViewHolder {
        public final PokerTextView name;
        public final View divider;

        public SelectableItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.navigation_side_menu_selectable_item_name);
            divider = itemView.findViewById(R.id.navigation_side_menu_selectable_item_divider);
        }
    }

    /**
     * Pairs the name with a PokerSwitch held in check.
     */
    static class ToggleItemViewHolder extends RecyclerView.ViewHolder {
        public final PokerTextView name;
        public final PokerSwitch check;

        public ToggleItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.navigation_side_menu_toggle_item_name);
            check = itemView.findViewById(R.id.navigation_side_menu_toggle_item_check);
        }
    }

    /**
     * Root entry that can open: besides name and icon it exposes the whole item container and a
     * separate expand icon.
     */
    static class ExpandableNavigationItemViewHolder extends RecyclerView.ViewHolder {
        public final PokerTextView name;
        public final AppCompatImageView icon;
        public final View itemContainer;
        public final ImageView expandIcon;

        public ExpandableNavigationItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.navigation_side_menu_expandable_name);
            icon = itemView.findViewById(R.id.navigation_side_menu_expandable_icon);
            itemContainer = itemView.findViewById(R.id.navigation_side_menu_expandable_item_container);
            expandIcon = itemView.findViewById(R.id.navigation_side_menu_expandable_expand_icon);
        }
    }

    /**
     * Root entry without children, holding only a name and an icon.
     */
    static class NonExpandableNavigationItemViewHolder extends RecyclerView.ViewHolder {
        public final PokerTextView name;
        public final AppCompatImageView icon;

        public NonExpandableNavigationItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.navigation_side_menu_non_expandable_name);
            icon = itemView.findViewById(R.id.navigation_side_menu_non_expandable_icon);
        }
    }
}
