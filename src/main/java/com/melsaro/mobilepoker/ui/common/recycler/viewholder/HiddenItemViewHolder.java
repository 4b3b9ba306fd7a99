package com.melsaro.mobilepoker.ui.common.recycler.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a row that is in the list but not shown (view type 5); the view it gets should take
 * no space.
 */
public class HiddenItemViewHolder extends RecyclerView.ViewHolder {

    public HiddenItemViewHolder(View itemView) {
        super(itemView);
    }
}
