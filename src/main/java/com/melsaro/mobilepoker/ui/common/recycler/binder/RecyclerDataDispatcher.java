package com.melsaro.mobilepoker.ui.common.recycler.binder;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;

/**
 * What a {@link RecyclerViewBinder} hands its rows to: data rows always, the empty row only when
 * overridden.
 */
public interface RecyclerDataDispatcher<T extends RecyclerData> {

    void onData(RecyclerView.ViewHolder holder, T data, int position);

    default void onEmptyData(EmptyItemViewHolder holder, EmptyRecyclerData data) {
    }
}
