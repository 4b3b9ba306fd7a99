/*
 * Holds a casino game tile's image and name views, looked up once when the holder is created so
 * each bind can set them without searching the view tree again.
 */
package com.melsaro.mobilepoker.ui.lobby.tile.casino.lobby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;

/**
 * A casino game tile: its thumbnail and name.
 */
public class CasinoGameViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView textView;

    public CasinoGameViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.casino_game_item_image);
        textView = itemView.findViewById(R.id.casino_game_item_text);
    }
}
