/*
 * Creates view holders for the hand log. View type 3 gets the shared empty holder. Any other type
 * inflates the history item layout and wraps it in ItemViewHolder, which holds the line's text
 * view for binding.
 */
package com.melsaro.mobilepoker.ui.table.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;

/**
 * Rows of the hand log: one line of text each, plus the empty row.
 */
public class TableHistoryItemFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Only type 3 is special; every other value becomes a log line.
        if (viewType == 3) {
            return new EmptyItemViewHolder(parent);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_history_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Looked up once at creation, so binding does not search the layout each time.
            textView = itemView.findViewById(R.id.tableHistoryTextView);
        }
    }
}
