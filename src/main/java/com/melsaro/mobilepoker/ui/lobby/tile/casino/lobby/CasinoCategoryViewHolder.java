package com.melsaro.mobilepoker.ui.lobby.tile.casino.lobby;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;

/**
 * The title row of a casino category, with its "view all" link.
 */
public class CasinoCategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView text;
    public final View viewAll;

    public CasinoCategoryViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.casino_category_item_text);
        viewAll = itemView.findViewById(R.id.casino_category_item_view_all);
    }
}
