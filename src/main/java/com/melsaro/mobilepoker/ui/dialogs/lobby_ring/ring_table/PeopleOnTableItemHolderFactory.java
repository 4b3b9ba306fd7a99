/*
 * Creates view holders for the list of players at a ring table: type 1 inflates a player row with
 * number, name and chips on the table, type 3 gives the shared empty row, and any other type
 * throws IllegalArgumentException.
 */
package com.melsaro.mobilepoker.ui.dialogs.lobby_ring.ring_table;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * Rows of the players at a ring table: number, name and chips, plus the empty row.
 */
public class PeopleOnTableItemHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // There is no header case, so a type of 2 reaches the default and throws.
        switch (viewType) {
            case 1:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.people_on_table_item_layout, parent, false));
            case 3:
                return new EmptyItemViewHolder(parent);
            default:
                throw new IllegalArgumentException("View type is not supported, type:" + viewType);
        }
    }

    /**
     * Looks up the three text views once per inflated row; they are public final so the binding
     * code writes them directly without further lookups.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final PokerTextView personNumber;
        public final PokerTextView personName;
        public final PokerTextView personCashOnTable;

        public ItemViewHolder(View itemView) {
            super(itemView);
            personNumber = itemView.findViewById(R.id.people_on_table_number);
            personName = itemView.findViewById(R.id.people_on_table_name);
            personCashOnTable = itemView.findViewById(R.id.people_on_table_cash);
        }
    }
}
