/*
 * Creates view holders for the jackpot winners list: type 1 inflates a row with the player's name
 * and the prize won, type 3 gives the shared empty row, and any other type throws
 * IllegalArgumentException.
 */
package com.melsaro.mobilepoker.ui.jackpot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * Rows of the jackpot winners popup: a player and the prize won, plus the empty row.
 */
public class JackpotWinnerViewHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Only types 1 and 3 are handled, so a type of 2 reaches the default and throws.
        switch (viewType) {
            case 1:
                return new WinnerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jackpot_winner_item_layout, parent, false));
            case 3:
                return new EmptyItemViewHolder(parent);
            default:
                throw new IllegalArgumentException("View type is not supported, type:" + viewType);
        }
    }

    /**
     * Finds both text views once per inflated row; they are public final so the binding code sets
     * the name and prize directly.
     */
    public static class WinnerViewHolder extends RecyclerView.ViewHolder {
        public final PokerTextView playerNameTextView;
        public final PokerTextView prizeWonTextView;

        public WinnerViewHolder(View itemView) {
            super(itemView);
            playerNameTextView = itemView.findViewById(R.id.jackpot_winner_player_name);
            prizeWonTextView = itemView.findViewById(R.id.jackpot_winner_prize);
        }
    }
}
