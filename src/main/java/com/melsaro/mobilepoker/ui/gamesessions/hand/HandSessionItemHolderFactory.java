/*
 * Creates view holders for the hand sessions list: type 1 inflates hand_session_item_layout into a
 * HandSessionItemViewHolder, type 3 gives the shared empty row, and any other type throws
 * IllegalArgumentException.
 */
package com.melsaro.mobilepoker.ui.gamesessions.hand;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.table.customViews.CardView;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * Rows of the hand sessions list (HandSessionItemViewHolder), plus the empty row.
 */
public class HandSessionItemHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Only types 1 and 3 are handled; a type of 2 would throw.
        switch (viewType) {
            case 1:
                return new HandSessionItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hand_session_item_layout, parent, false));
            case 3:
                return new EmptyItemViewHolder(parent);
            default:
                throw new IllegalArgumentException("View type is not supported, type:" + viewType);
        }
    }
}
