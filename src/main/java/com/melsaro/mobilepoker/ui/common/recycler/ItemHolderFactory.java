package com.melsaro.mobilepoker.ui.common.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates the view holder for one view type of a recycler adapter. The adapters use 1 for primary
 * items, 2 header, 3 empty, 4 secondary and 5 hidden; other numbers are the factory's own.
 */
public interface ItemHolderFactory {
    RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);
}
