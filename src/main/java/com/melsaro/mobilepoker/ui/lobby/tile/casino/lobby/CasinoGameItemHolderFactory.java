/*
 * Creates the view holders for a grid or row of casino game tiles, choosing an empty row, an
 * invisible placeholder or a game tile by view type.
 */
package com.melsaro.mobilepoker.ui.lobby.tile.casino.lobby;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.HiddenItemViewHolder;

/**
 * Holders of a casino games grid or row: games (type 1), the empty row (3), hidden rows (5).
 */
public class CasinoGameItemHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 3:
                return new EmptyItemViewHolder(parent);
            case 5:
                return new HiddenItemViewHolder(new View(parent.getContext()));
            default:
                // Hidden rows get a bare View with no layout. Every type other than 3 and 5, not
                // only 1, becomes a game tile, inflated with parent's layout params but not
                // attached, since RecyclerView attaches holder views itself.
                return new CasinoGameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.casino_game_item, parent, false));
        }
    }
}
