/*
 * Builds a new differ configuration on each call, handing both DiffUtil questions to the items
 * themselves. The differ first asks areItemsTheSame to pair old rows with new ones. It then asks
 * areContentsTheSame only for paired rows, to decide whether a row must be rebound.
 */
package com.melsaro.mobilepoker.ui.common.recycler.adapter.differ;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

/**
 * Differ configuration shared by the list adapters: items are matched by id and compared by
 * content through {@link RecyclerData}.
 */
public class PokerAsyncDifferConfig {

    /**
     * The constructor is private, so the class is used only through its static factory.
     */
    private PokerAsyncDifferConfig() {
    }

    public static AsyncDifferConfig<RecyclerData> create() {
        return new AsyncDifferConfig.Builder<>(new DiffUtil.ItemCallback<RecyclerData>() {
            @Override
            public boolean areItemsTheSame(@NonNull RecyclerData oldItem, @NonNull RecyclerData newItem) {
                // The call goes to the old item, so the old row's class decides how the matching
                // works.
                return oldItem.isItemTheSameAs(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull RecyclerData oldItem, @NonNull RecyclerData newItem) {
                return oldItem.isContentTheSameAs(newItem);
            }
        }).build();
    }
}
