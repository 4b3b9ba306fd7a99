/*
 * Creates view holders for the session statistics list. View type 3 gets the shared empty holder.
 * Any other type inflates the statistics row layout and wraps it in ItemViewHolder, which holds
 * the four text views of one player's row for binding.
 */
package com.melsaro.mobilepoker.ui.table.chat.playerstatistics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * Rows of the players' session statistics: name, hands played, gain and gain per hand; plus the
 * empty row.
 */
public class PlayerStatisticsItemFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Only type 3 is special; every other value becomes a player row.
        if (viewType == 3) {
            return new EmptyItemViewHolder(parent);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_statistics_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * The four views are public and final, so binding code sets their text directly.
         */
        public final PokerTextView nameTextView;
        public final PokerTextView handsPlayedTextView;
        public final PokerTextView gainTextView;
        public final PokerTextView gainPerHandTextView;

        /**
         * Each view is found once by its id in the row layout when the holder is created, so
         * binding never searches the layout again.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.player_statistics_name);
            handsPlayedTextView = itemView.findViewById(R.id.player_statistics_hands_played);
            gainTextView = itemView.findViewById(R.id.player_statistics_gain);
            gainPerHandTextView = itemView.findViewById(R.id.player_statistics_gain_per_hand);
        }
    }
}
