/*
 * Keeps the name and prize text views of a jackpot row, looked up once when the holder is built.
 * Both ids must exist in jackpot_promo_banner_item, or the fields are null.
 */
package com.melsaro.mobilepoker.ui.lobby.tile.promoBanner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;

/**
 * A row of the jackpot carousel: the jackpot's name and prize.
 */
public class JackpotPromoBannerViewHolder extends RecyclerView.ViewHolder {
    public final TextView jackpotNameTextView;
    public final TextView jackpotPrizeTextView;

    public JackpotPromoBannerViewHolder(View itemView) {
        super(itemView);
        jackpotNameTextView = itemView.findViewById(R.id.jackpot_promo_banner_name);
        jackpotPrizeTextView = itemView.findViewById(R.id.jackpot_promo_banner_prize);
    }
}
