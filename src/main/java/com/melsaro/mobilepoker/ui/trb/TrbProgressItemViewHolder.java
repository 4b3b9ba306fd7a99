/*
 * Holds the card's TrueRakebackProgressView, looked up once by id when the holder is built, so
 * binding can use the field directly.
 */
package com.melsaro.mobilepoker.ui.trb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;

/**
 * One card of the rakeback carousel: a payout tier.
 */
public class TrbProgressItemViewHolder extends RecyclerView.ViewHolder {

    public final TrueRakebackProgressView trueRakebackProgressView;

    public TrbProgressItemViewHolder(View itemView) {
        super(itemView);
        trueRakebackProgressView = itemView.findViewById(R.id.trb_progress_view);
    }
}
