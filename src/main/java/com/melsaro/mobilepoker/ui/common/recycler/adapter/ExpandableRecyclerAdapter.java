package com.melsaro.mobilepoker.ui.common.recycler.adapter;

import android.view.View;

import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;

import java.util.List;
import java.util.Objects;

/**
 * Adapter extension for managing items that can expand or collapse.
 * Contains 2 modes:
 * 1) {@link #MODE_ACCORDION} expanding an item collapses all others;
 * 2) {@link #MODE_NORMAL} multiple items can be expanded at the time.
 * <p>
 * One item(list element) can be expanded or collapsed.
 */
public class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem> extends RecyclerAdapter<T> {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_ACCORDION = 1;

    /**
     * Marks top-level items. collapseAll also passes it as a position no item has.
     */
    public static final int NO_PARENT = -1;

    private static final int ARROW_ROTATION_DURATION = 150;

    private int mode = MODE_NORMAL;

    public ExpandableRecyclerAdapter(ItemHolderFactory itemHolderFactory, IRecyclerViewBinder<T> viewBinder, boolean initList) {
        // The header is always disabled, so adapter positions equal list indexes.
        super(itemHolderFactory, viewBinder, false, initList);
    }

    /**
     * Rotation is absolute, so repeated calls do not add up.
     */
    public static void openArrow(View imgArrowExpand) {
        imgArrowExpand
                .animate()
                .setDuration(ARROW_ROTATION_DURATION)
                .rotation(180f);
    }

    public static void closeArrow(View imgArrowExpand) {
        imgArrowExpand
                .animate()
                .setDuration(ARROW_ROTATION_DURATION)
                .rotation(0f);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Collapse or expand item depends on it's state.
     *
     * @param itemPosition item position to toggle its state.
     */
    public void toggleItems(int itemPosition) {
        // The state is read from the next item's visibility, not from isExpanded.
        if (isExpanded(itemPosition)) {
            collapseItems(itemPosition);
        } else {
            expandItems(itemPosition);
            // Expanding first, then excluding this position, keeps the toggled group open.
            if (mode == MODE_ACCORDION) {
                collapseAllExcept(itemPosition);
            }
        }
    }

    /**
     * Collapse item by it's position.
     *
     * @param itemPosition The position of the item within adapter's data set whose content has changed.
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#notifyItemRangeChanged(int, int)
     */
    public void collapseItems(int itemPosition) {
        // One range covers the parent through the last child marked, so children must follow
        // their parent. The loop stops once the counted positions reach the item count.
        int positionFromWhereScrolling = itemPosition + 1;
        int itemsChanged = 1;

        // itemPosition must hold a ListItem. Header and empty positions give null here.
        ListItem parentItem = getPrimaryItem(itemPosition);
        parentItem.isExpanded = false;
        List<T> items = getPrimaryItems();
        for (T item : items) {
            if (item.itemParentId != parentItem.itemId) {
                continue;
            }
            itemsChanged = Math.max(itemsChanged + 1, getPositionForItem(item) - itemPosition + 1);
            item.visible = false;
            ++positionFromWhereScrolling;
            if (getItemCount() <= positionFromWhereScrolling) {
                break;
            }

            // check if the current item is a group view.
            if (item.itemType == 6) {
                collapseItems(getPositionForItem(item));
            }
        }

        // Only item types change, so the range is reported as changed, not as removed.
        notifyItemRangeChanged(itemPosition, itemsChanged);
    }

    /**
     * Expand item by it's position.
     *
     * @param itemPosition The position of the item within adapter's data set whose content has changed.
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#notifyItemRangeChanged(int, int)
     */
    public void expandItems(int itemPosition) {
        int positionFromWhereScrolling = itemPosition + 1;
        int itemsChanged = 1;

        ListItem parentItem = getPrimaryItem(itemPosition);
        parentItem.isExpanded = true;
        List<T> items = getPrimaryItems();
        for (T item : items) {
            if (item.itemParentId != parentItem.itemId) {
                continue;
            }
            itemsChanged = Math.max(itemsChanged + 1, getPositionForItem(item) - itemPosition + 1);
            item.visible = true;
            ++positionFromWhereScrolling;
            if (getItemCount() <= positionFromWhereScrolling) {
                break;
            }
        }

        notifyItemRangeChanged(itemPosition, itemsChanged);
    }

    /**
     * Checks if item is expanded.
     *
     * @param itemPosition item position.
     * @return true if the item following {@code itemPosition} is visible.
     */
    protected boolean isExpanded(int itemPosition) {
        // A following item, when present, must hold a ListItem.
        return itemPosition + 1 < getItemCount() && getPrimaryItem(itemPosition + 1).visible;
    }

    /**
     * @param parentId parent ID.
     * @return group item whose id is equal to {@code parentId}, otherwise null.
     */
    public T getParentItem(int parentId) {
        List<T> items = getPrimaryItems();
        for (T item : items) {
            // group item type
            if (item.itemType == 6 && item.itemId == parentId) {
                return item;
            }
        }
        return null;
    }

    /**
     * @param itemToFind item to be found.
     * @return item position otherwise -1.
     */
    public int getPositionForItem(T itemToFind) {
        for (int i = 0; i < getItemCount(); ++i) {
            ListItem item = getPrimaryItem(i);
            // Both ids are compared because the same itemId can occur under different parents.
            if (itemToFind.itemId == item.itemId && itemToFind.itemParentId == item.itemParentId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void submitList(List<RecyclerData> newList) {
        // State is copied before submitting, so the differ compares the carried-over state.
        updateItems(newList);
        super.submitList(newList);
    }

    @Override
    public void submitList(List<RecyclerData> newList, Runnable commitCallback) {
        updateItems(newList);
        super.submitList(newList, commitCallback);
    }

    // Carries the visibility, expanded and selected state of items over to the new list.
    private void updateItems(List<RecyclerData> updatedList) {
        List<RecyclerData> currentList = getCurrentList();

        // On the first submission there is no state to carry.
        if (currentList.isEmpty() || updatedList.isEmpty()) {
            return;
        }

        for (RecyclerData updatedItem : updatedList) {
            final var newItem = updatedItem;
            // Every element of the submitted list must be a ListItem.
            var newListItem = (ListItem) newItem;
            for (RecyclerData currentItem : currentList) {
                // Items are matched by id and parent id, as in getPositionForItem, since the same
                // itemId can occur under different parents. This mutates the caller's new items.
                var currentListItem = (ListItem) currentItem;
                if (currentItem.getId() == newItem.getId() && currentListItem.itemParentId == newListItem.itemParentId) {
                    newListItem.visible = currentListItem.visible;
                    newListItem.isExpanded = currentListItem.isExpanded;
                    newListItem.isSelected = currentListItem.isSelected;
                    break;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = getPrimaryItem(position);
        //visible items keep their own type, others are hidden.
        if (item != null && item.visible) {
            return item.itemType;
        } else {
            return 5;
        }
    }

    /**
     * Collapse each parent item.
     */
    public void collapseAll() {
        collapseAllExcept(NO_PARENT);
    }

    /**
     * Collapse each parent item except the item at position {@code itemException}.
     *
     * @param itemException item's position which state should be unchanged.
     *                      If no item in adapter has this position, all items will be collapsed.
     * @see #collapseAll()
     */
    public void collapseAllExcept(int itemException) {
        // Hidden groups report type 5 and are skipped. Their nested groups are reached through the
        // recursive collapse instead.
        for (int i = getItemCount() - 1; i >= 0; --i) {
            if (i == itemException) {
                continue;
            }

            int viewType = getItemViewType(i);
            if (viewType == 6 && isExpanded(i)) {
                collapseItems(i);
            }
        }
    }

    /**
     * Expand each parent item.
     */
    public void expandAll() {
        // Hidden groups report type 5 and are skipped, so nested groups that are still hidden when
        // reached stay collapsed.
        for (int i = getItemCount() - 1; i >= 0; --i) {
            int viewType = getItemViewType(i);
            if (viewType == 6 && !isExpanded(i)) {
                expandItems(i);
            }
        }
    }


    /**
     * An item which can contain children elements.
     */
    public static class ListItem extends RecyclerData {
        public final int itemType;
        public final int itemId;
        public final int itemParentId;
        public boolean visible;
        public boolean isExpanded;

        public boolean isSelected;

        public ListItem(int viewType, int itemId, int itemParentId) {
            super(itemId);
            itemType = viewType;
            this.itemId = itemId;
            this.itemParentId = itemParentId;
            // top-level group and standard items are visible from the start.
            this.visible = itemParentId == NO_PARENT && (viewType == 6 || viewType == 7);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ListItem listItem = (ListItem) o;
            // isSelected is left out, so isContentTheSameAs ignores selection changes.
            return itemType == listItem.itemType && itemId == listItem.itemId && itemParentId == listItem.itemParentId && visible == listItem.visible && isExpanded == listItem.isExpanded;
        }

        @Override
        public int hashCode() {
            return Objects.hash(itemType, itemId, itemParentId, visible, isExpanded);
        }
    }
}
