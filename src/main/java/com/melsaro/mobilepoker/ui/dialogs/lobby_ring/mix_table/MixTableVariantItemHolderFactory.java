/*
 * Creates the view holders for a mixed table's variant list by view type: 1 inflates a variant row
 * with five text columns, 2 the header row of column titles, 3 the shared empty row. The view
 * types come from the caller, and the public final fields of ItemViewHolder are left for it to
 * fill; any other type throws.
 */
package com.melsaro.mobilepoker.ui.dialogs.lobby_ring.mix_table;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * Rows of a mixed table's game variants: the column titles (header), one variant each, and the
 * empty row.
 */
public class MixTableVariantItemHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Type 2 is a case only in this factory; the other factories of the same shape accept just
        // 1 and 3.
        switch (viewType) {
            case 1:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mix_table_variant_item_layout, parent, false));
            case 2:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mix_table_variant_header_layout, parent, false));
            case 3:
                // The empty row is built from the parent by EmptyItemViewHolder itself, with
                // nothing inflated here.
                return new EmptyItemViewHolder(parent);
            default:
                // Any type other than 1, 2 or 3, e.g. 0 or 4, throws with the type in the message.
                throw new IllegalArgumentException("View type is not supported, type:" + viewType);
        }
    }

    /**
     * Holds the five columns of one variant row, found once when the row is inflated, so the
     * binding code can set their text directly.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final PokerTextView variantTextView;
        public final PokerTextView limitTextView;
        public final PokerTextView blindsTextView;
        public final PokerTextView anteTextView;
        public final PokerTextView bringInTextView;

        /**
         * Each id must exist in mix_table_variant_item_layout; a missing one leaves its field null
         * and fails only when the row is bound.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            variantTextView = itemView.findViewById(R.id.mix_table_variant);
            limitTextView = itemView.findViewById(R.id.mix_table_variant_limit);
            blindsTextView = itemView.findViewById(R.id.mix_table_variant_blinds);
            anteTextView = itemView.findViewById(R.id.mix_table_variant_ante);
            bringInTextView = itemView.findViewById(R.id.mix_table_variant_bring_in);
        }
    }

    /**
     * The column titles; nothing to bind.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
