/*
 * Builds RecyclerView holders for two view types. Type 1 inflates the tier card layout into a
 * TrbProgressItemViewHolder, type 3 gives an EmptyItemViewHolder, and any other type throws.
 */
package com.melsaro.mobilepoker.ui.trb;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;

/**
 * Cards of the rakeback carousel (TrbProgressItemViewHolder), plus the empty row.
 */
public class TrbProgressItemHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // Inflating against parent gives the card its layout params from the layout file,
                // and attachToRoot is false because RecyclerView adds the item view itself.
                return new TrbProgressItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trb_progress_item_layout, parent, false));
            case 3:
                return new EmptyItemViewHolder(parent);
            default:
                // An adapter that reports an unlisted view type fails here, when the holder is
                // created.
                throw new IllegalArgumentException("View type is not supported, type:" + viewType);
        }
    }
}
