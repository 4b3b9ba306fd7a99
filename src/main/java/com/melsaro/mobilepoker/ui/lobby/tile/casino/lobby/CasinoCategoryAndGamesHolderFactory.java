/*
 * Builds the view holders for the casino list, where each category's title row is followed by its
 * row of games. The adapter passes a view type, and the switch picks the layout for it.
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
 * Holders of the casino "All" list: category titles (type 1), each followed by its games row
 * (type 4), the empty row (3), hidden rows (5).
 */
public class CasinoCategoryAndGamesHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 3:
                return new EmptyItemViewHolder(parent);
            case 4:
                return new CasinoCategoryGamesViewHolder(inflater.inflate(R.layout.casino_category_games_item, parent, false));
            case 5:
                return new HiddenItemViewHolder(new View(parent.getContext()));
            default:
                // Every type other than 3, 4 and 5 reaches this default, so type 1 and any unknown
                // type both inflate casino_category_item. A games row appears only for exactly 4.
                return new CasinoCategoryViewHolder(inflater.inflate(R.layout.casino_category_item, parent, false));
        }
    }
}
