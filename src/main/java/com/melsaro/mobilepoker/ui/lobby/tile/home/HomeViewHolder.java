/*
 * Holds a home tile's picture and label views, found once in the inflated home_item view so each
 * bind reuses them instead of searching again.
 */
package com.melsaro.mobilepoker.ui.lobby.tile.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;

/**
 * A home tile: its picture and label.
 */
public class HomeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView textView;

    public HomeViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.home_item_image);
        textView = itemView.findViewById(R.id.home_item_text);
    }
}
