package com.melsaro.mobilepoker.ui.lobby.tile.casino.lobby;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;

/**
 * The row of a category's games; the fragment gives its list an adapter and layout manager.
 */
public class CasinoCategoryGamesViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView casinoCategoryGamesRecyclerView;

    public CasinoCategoryGamesViewHolder(View itemView) {
        super(itemView);
        casinoCategoryGamesRecyclerView = itemView.findViewById(R.id.casino_category_games_recycler_view);
    }
}
