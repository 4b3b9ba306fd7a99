package com.melsaro.mobilepoker.ui.common.recycler.binder;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.HeaderRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;

/**
 * Binds the adapter's items to their holders, one callback per kind of row. Only primary items
 * must be bound; the other rows are left as created unless a binder overrides their callback.
 */
public interface IRecyclerViewBinder<T extends RecyclerData> {

    void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    default void onHeaderItem(RecyclerView.ViewHolder holder, HeaderRecyclerData item) {
    }

    default void onEmptyItem(EmptyItemViewHolder holder, EmptyRecyclerData item) {
    }

    default void onSecondaryItem(RecyclerView.ViewHolder holder, RecyclerData item, int position) {
    }

    default void onHiddenItem(RecyclerView.ViewHolder holder, RecyclerData item) {
    }
}
