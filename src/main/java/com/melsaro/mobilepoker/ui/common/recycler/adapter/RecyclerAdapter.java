package com.melsaro.mobilepoker.ui.common.recycler.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.HeaderRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.OnItemClickListener;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.differ.PokerAsyncDifferConfig;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.utils.UIDataCreator;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapter extension for updating items in recycler list. It can hold several different types of views.
 *
 * It can work in 3 different modes:
 * <pre>
 * 1. {@link #RecyclerAdapter(ItemHolderFactory, IRecyclerViewBinder)} work in standard mode it holds data and fills recycler's items.
 * 2. {@link #RecyclerAdapter(ItemHolderFactory, IRecyclerViewBinder, boolean, boolean)} allows to add a header item at the top of the list.
 * <b>Note:</b> {@link HeaderRecyclerData} should never be used inside of data list. Result could be unexpected.
 * 3. {@link #RecyclerAdapter(ItemHolderFactory, IRecyclerViewBinder, boolean, boolean)} if {@code initList} equals true during
 * creating adapter an empty list is submitted, so {@linkplain #onCurrentListChanged(List, List)} will be called on start.
 * </pre>
 *
 * <p><b>Note:</b> update view only by calling {@link #submitList(List)} or {@link #updateList(List)}.</p>
 */
public class RecyclerAdapter<T extends RecyclerData> extends ListAdapter<RecyclerData, RecyclerView.ViewHolder> {

    protected final ItemHolderFactory itemHolderFactory;

    protected final IRecyclerViewBinder<T> viewBinder;

    protected final boolean enableHeader;

    private OnItemClickListener onItemClicked = null;

    private StateChangeListener stateChangeListener = null;

    public RecyclerAdapter(ItemHolderFactory itemHolderFactory, IRecyclerViewBinder<T> viewBinder) {
        this(itemHolderFactory, viewBinder, false, false);
    }

    /**
     * @param itemHolderFactory {@link ItemHolderFactory}.
     * @param viewBinder        {@link IRecyclerViewBinder}.
     * @param enableHeader      true if a {@link HeaderRecyclerData} should be added at the first position of the list.
     * @param initList          true if you need to call {@link #onCurrentListChanged(List, List)}
     *                          immediately after creating {@link RecyclerAdapter}.
     */
    public RecyclerAdapter(ItemHolderFactory itemHolderFactory, IRecyclerViewBinder<T> viewBinder,
                           boolean enableHeader, boolean initList) {
        super(PokerAsyncDifferConfig.create());
        this.itemHolderFactory = itemHolderFactory;
        this.viewBinder = viewBinder;
        this.enableHeader = enableHeader;
        //initializing the list after all fields.
        if (initList) {
            // The creator yields an empty list, so the first list holds only the empty item, plus
            // the header if enabled.
            updateList(ArrayList::new);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return itemHolderFactory.createItemViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // View types are 2 header, 3 empty, 4 secondary and 5 hidden. Every other type goes to the
        // primary binder as T.
        switch (getItemViewType(position)) {
            case 2: // header
                viewBinder.onHeaderItem(holder, (HeaderRecyclerData) getItem(position));
                break;
            case 3: // empty
                viewBinder.onEmptyItem((EmptyItemViewHolder) holder, getEmptyItem(position));
                break;
            case 4: // secondary
                viewBinder.onSecondaryItem(holder, getItem(position), position);
                break;
            case 5: // hidden
                viewBinder.onHiddenItem(holder, getItem(position));
                break;
            default:
                viewBinder.onBindViewHolder(holder, getPrimaryItem(position), position);
                break;
        }
    }

    public final void setOnClickListener(OnItemClickListener onItemClick) {
        onItemClicked = onItemClick;
    }

    public final void setOnStateChangedListener(StateChangeListener listener) {
        stateChangeListener = listener;
    }

    protected final void onClick() {
        if (onItemClicked != null) {
            onItemClicked.onClick();
        }
    }

    public final void addItem(T newItem) {
        // Header and empty items are dropped because updateList adds them again. Adding to an
        // empty list replaces the empty item.
        List<T> newList = new ArrayList<>(getPrimaryItems());
        newList.add(newItem);
        updateList(newList);
    }

    public final void updateList(UIDataCreator<T> dataCreator) {
        updateList(dataCreator.createUIData());
    }

    /**
     * This list never gets a header, even with enableHeader set.
     */
    public final void updateList() {
        List<RecyclerData> uiList = new ArrayList<>();
        uiList.add(EmptyRecyclerData.create());
        submitList(uiList);
    }

    final public void updateList(List<T> newList) {
        // Zeros are used as the empty item's ids.
        updateList(newList, 0x0, 0x0, 0x0);
    }

    /**
     * Update recycler's list. If {@code newList} is not empty or null it adds data from {@code newList},
     * otherwise an empty item. A header is added first if it is enabled.
     *
     * @param emptyItemId    id of the empty item.
     * @param noDataId       no data id of the empty item.
     * @param loadingItemsId loading items id of the empty item.
     */
    final public void updateList(List<T> newList, int emptyItemId, int noDataId, int loadingItemsId) {
        List<RecyclerData> uiList = new ArrayList<>();
        if (enableHeader) {
            uiList.add(HeaderRecyclerData.create());
        }
        // Null and empty lists both produce a single EmptyRecyclerData, after the header when
        // enabled.
        if (!(newList == null) && !newList.isEmpty()) {
            uiList.addAll(newList);
        } else {
            uiList.add(EmptyRecyclerData.create(emptyItemId, noDataId, loadingItemsId));
        }
        submitList(uiList);
    }

    /**
     * @param oldList old list.
     * @param newList new list.
     * @return if old data is empty and new data is not empty.
     */
    public final boolean wasEmpty(List<RecyclerData> oldList, List<RecyclerData> newList) {
        // The header takes index 0, so the empty item sits at index 1 when the header is enabled.
        int emptyFieldPosition = enableHeader ? 1 : 0;
        boolean wasEmpty = oldList.size() > emptyFieldPosition && oldList.get(emptyFieldPosition) instanceof EmptyRecyclerData;
        boolean isNotEmpty = newList.size() > emptyFieldPosition && !(newList.get(emptyFieldPosition) instanceof EmptyRecyclerData);
        return wasEmpty && isNotEmpty;
    }

    /**
     * @param list list.
     * @return true if the list is empty.
     */
    public final boolean isEmpty(List<RecyclerData> list) {
        int emptyFieldPosition = enableHeader ? 1 : 0;
        // The list must reach this index. Lists built by updateList always do.
        return list.get(emptyFieldPosition) instanceof EmptyRecyclerData;
    }

    @Override
    public final void onCurrentListChanged(List<RecyclerData> previousList, List<RecyclerData> currentList) {
        // Called by ListAdapter once a submitted list has been committed.
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(previousList, currentList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerData recyclerData = getItem(position);
        if (recyclerData instanceof EmptyRecyclerData) {
            return 3;
        } else if (recyclerData instanceof HeaderRecyclerData) {
            return 2;
        } else {
            // Type 1 is the default primary type. Subclasses override this to return their own
            // types.
            return 1;
        }
    }

    /**
     * get actual item from adapter.
     *
     * @param position item position.
     * @return item, or null for header and empty items.
     */
    @SuppressWarnings("unchecked") //every primary item is T.
    public final T getPrimaryItem(int position) {
        RecyclerData item = getItem(position);
        if (item instanceof EmptyRecyclerData || item instanceof HeaderRecyclerData) {
            return null;
        }
        // Callers must only submit T items besides header and empty items.
        return (T) item;
    }

    public final EmptyRecyclerData getEmptyItem(int position) {
        RecyclerData item = getItem(position);
        if (item instanceof EmptyRecyclerData) {
            return (EmptyRecyclerData) item;
        }
        return null;
    }

    /**
     *
     * @return list of items without header and empty items.
     */
    @SuppressWarnings("unchecked")
    public final List<T> getPrimaryItems() {
        List<T> items = new ArrayList<>();
        // Iterates over a copy of the current list taken at call time.
        for (RecyclerData item : new CopyOnWriteArrayList<>(getCurrentList())) {
            if (!(item instanceof HeaderRecyclerData) && !(item instanceof EmptyRecyclerData)) {
                items.add((T) item);
            }
        }
        return items;
    }

    /**
     * Notified when the current list changes.
     */
    public interface StateChangeListener {
        void onStateChanged(List<RecyclerData> previousList, List<RecyclerData> currentList);
    }
}
