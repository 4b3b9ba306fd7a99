package com.melsaro.mobilepoker.ui.lobby.tile.promoBanner;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;

/**
 * A promo banner row: the banner's image, which is also what is tapped.
 */
public class PromoBannerViewHolder extends RecyclerView.ViewHolder {
    public final ImageView bannerImage;

    public PromoBannerViewHolder(View itemView) {
        super(itemView);
        bannerImage = itemView.findViewById(R.id.promo_banner_image);
    }
}
