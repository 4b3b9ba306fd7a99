/*
 * Creates the rakeback history holders by view type. Type 1 inflates trb_history_item_layout into
 * a TrbHistoryItemViewHolder, type 3 builds an EmptyItemViewHolder from the parent, and any other
 * type throws IllegalArgumentException naming the type.
 */
package com.melsaro.mobilepoker.ui.trb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * Rows of the rakeback history (TrbHistoryItemViewHolder), plus the empty row.
 */
public class TrbHistoryItemHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new TrbHistoryItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trb_history_item_layout, parent, false));
            case 3:
                return new EmptyItemViewHolder(parent);
            // An unexpected type fails here, at holder creation, instead of being shown as a row
            // of the wrong kind.
            default:
                throw new IllegalArgumentException("View type is not supported, type:" + viewType);
        }
    }
}
