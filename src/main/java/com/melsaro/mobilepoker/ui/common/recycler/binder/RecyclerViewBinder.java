package com.melsaro.mobilepoker.ui.common.recycler.binder;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;

/**
 * Binder for adapters with data rows and an empty row: primary items go to the dispatcher's
 * onData, the empty item to its onEmptyData. Header, secondary and hidden rows are not bound.
 */
public class RecyclerViewBinder<T extends RecyclerData> implements IRecyclerViewBinder<T> {

    private final RecyclerDataDispatcher<T> dispatcher;

    public RecyclerViewBinder(RecyclerDataDispatcher<T> dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position) {
        dispatcher.onData(holder, item, position);
    }

    @Override
    public void onEmptyItem(EmptyItemViewHolder holder, EmptyRecyclerData item) {
        dispatcher.onEmptyData(holder, item);
    }
}
