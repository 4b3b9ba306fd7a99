/*
 * A plain RecyclerView adapter that keeps its own ArrayList of items and refreshes views through
 * direct notify calls. updateList replaces the contents. getItemViewType maps placeholder and
 * header items to types 3 and 2 and everything else to 1, and onBindViewHolder routes each
 * position to the matching binder callback. View holders come from the item holder factory, chosen
 * by view type.
 */
package com.melsaro.mobilepoker.ui.common.recycler.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.HeaderRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.OnItemClickListener;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for updating items in recycler list. It can hold several different types of views.
 * <p>
 * <b>Note:</b> to update view list please, call {@link #updateList(List)}.
 * </p>
 */
public class RecyclerAdapterWithoutDiffer<T extends RecyclerData> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The owned backing list. getItemCount and getItem both read it, so it alone defines the
     * adapter's positions.
     */
    private final ArrayList<T> list = new ArrayList<>();

    protected final IRecyclerViewBinder<T> viewBinder;

    protected final ItemHolderFactory itemHolderFactory;

    private OnItemClickListener onItemClicked = null;

    public RecyclerAdapterWithoutDiffer(ItemHolderFactory itemHolderFactory, IRecyclerViewBinder<T> viewBinder) {
        this.itemHolderFactory = itemHolderFactory;
        this.viewBinder = viewBinder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return itemHolderFactory.createItemViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This class's getItemViewType only returns 1, 2 or 3. Cases 4 and 5 are reached only if a
        // subclass overrides it, and type 1 falls to the default branch.
        switch (getItemViewType(position)) {
            case 2: // header
                viewBinder.onHeaderItem(holder, (HeaderRecyclerData) getItem(position));
                break;
            case 3: // empty
                // The cast requires the factory to create an EmptyItemViewHolder for view type 3;
                // otherwise a ClassCastException is thrown.
                viewBinder.onEmptyItem((EmptyItemViewHolder) holder, getEmptyItem(position));
                break;
            case 4: // secondary
                viewBinder.onSecondaryItem(holder, getItem(position), position);
                break;
            case 5: // hidden
                viewBinder.onHiddenItem(holder, getItem(position));
                break;
            default:
                viewBinder.onBindViewHolder(holder, getItem(position), position);
                break;
        }
    }

    public final void setOnClickListener(OnItemClickListener onItemClick) {
        onItemClicked = onItemClick;
    }

    /**
     * A hook for subclasses to report a click to the stored listener. It does nothing while no
     * listener is set.
     */
    protected final void onClick() {
        if (onItemClicked != null) {
            onItemClicked.onClick();
        }
    }

    final public void updateList(List<T> newList) {
        // newList must not be null, since isEmpty is called on it. Filling an empty adapter is
        // reported as an insertion from 0, for example 3 items give notifyItemRangeInserted(0, 3).
        // Every other case, including clearing to empty, falls to the full refresh.
        if (list.isEmpty() && !newList.isEmpty()) {
            list.addAll(newList);
            notifyItemRangeInserted(0, newList.size());
        } else {
            // The adapter copies the element references, so later changes to the caller's list do
            // not alter the adapter's positions.
            list.clear();
            list.addAll(newList);
            notifyDataSetChanged();
        }
    }

    public final EmptyRecyclerData getEmptyItem(int position) {
        T item = getItem(position);
        // Returns null for any item that is not a placeholder.
        if (item instanceof EmptyRecyclerData) {
            return (EmptyRecyclerData) item;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        T itemData = getItem(position);
        if (itemData instanceof EmptyRecyclerData) {
            return 3;
        } else if (itemData instanceof HeaderRecyclerData) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * position must be between 0 and size minus 1, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        return list.get(position);
    }
}
