package com.melsaro.mobilepoker.ui.common.recycler.adapter;

import androidx.annotation.Nullable;

import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;

import java.util.List;

/**
 * Adapter for carousels that never reach an end: with two or more items the list repeats without
 * limit (position p shows item p modulo the list size), so an auto-scrolling recycler keeps moving
 * forward. A single item, or the empty item, is shown once.
 */
public class InfiniteRecyclerAdapter<T extends RecyclerData> extends RecyclerAdapter<T> {

    public InfiniteRecyclerAdapter(ItemHolderFactory itemHolderFactory, IRecyclerViewBinder<T> viewBinder) {
        super(itemHolderFactory, viewBinder);
    }

    @Override
    public int getItemCount() {
        int size = getCurrentList().size();
        return size > 1 ? Integer.MAX_VALUE : size;
    }

    @Override
    protected RecyclerData getItem(int position) {
        return super.getItem(position % getCurrentList().size());
    }

    /**
     * The differ reports changes at real list positions only, while the repeated copies sit at
     * other positions, so every committed list redraws all rows.
     */
    @Override
    public void submitList(@Nullable List<RecyclerData> list) {
        submitList(list, null);
    }

    @Override
    public void submitList(@Nullable List<RecyclerData> list, @Nullable Runnable commitCallback) {
        super.submitList(list, () -> {
            notifyDataSetChanged();
            if (commitCallback != null) {
                commitCallback.run();
            }
        });
    }
}
