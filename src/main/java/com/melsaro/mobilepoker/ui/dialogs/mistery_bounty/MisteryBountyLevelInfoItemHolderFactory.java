/*
 * Creates view holders for the mystery bounty level table: type 1 inflates a level row with player
 * count, bounty percent and prize, type 3 gives the shared empty row, and any other type throws
 * IllegalArgumentException.
 */
package com.melsaro.mobilepoker.ui.dialogs.mistery_bounty;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * Rows of the mystery bounty levels: players, bounty percent and prize, plus the empty row.
 */
public class MisteryBountyLevelInfoItemHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Only types 1 and 3 are handled; a header type of 2 would throw here.
        switch (viewType) {
            case 1:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mistery_bounty_level_info_item_layout, parent, false));
            case 3:
                return new EmptyItemViewHolder(parent);
            default:
                throw new IllegalArgumentException("View type is not supported, type:" + viewType);
        }
    }

    /**
     * Finds the three columns once per inflated row; a missing id in
     * mistery_bounty_level_info_item_layout leaves its field null until the row is bound.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final PokerTextView numOfPlayers;
        public final PokerTextView bountyPercent;
        public final PokerTextView prize;

        public ItemViewHolder(View itemView) {
            super(itemView);
            numOfPlayers = itemView.findViewById(R.id.mistery_bounty_num_of_players);
            bountyPercent = itemView.findViewById(R.id.mistery_bounty_percent);
            prize = itemView.findViewById(R.id.mistery_bounty_prize);
        }
    }
}
