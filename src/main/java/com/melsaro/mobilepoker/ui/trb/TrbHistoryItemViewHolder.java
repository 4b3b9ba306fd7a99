/*
 * Holds the views of one rakeback history row, looked up once when the holder is created. Binding
 * can then set the date, amount, collect button and divider without searching the layout again.
 */
package com.melsaro.mobilepoker.ui.trb;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * One row of trb_history_item_layout.
 */
public class TrbHistoryItemViewHolder extends RecyclerView.ViewHolder {
    public final PokerTextView trbHistoryDate;
    public final PokerTextView trbHistoryRakeback;
    public final PokerButton trbHistoryCollect;
    /**
     * A plain View, so a binder can only show, hide or style it.
     */
    public final View divider;

    public TrbHistoryItemViewHolder(View itemView) {
        super(itemView);
        trbHistoryDate = itemView.findViewById(R.id.trb_history_date);
        trbHistoryRakeback = itemView.findViewById(R.id.trb_history_rakeback);
        trbHistoryCollect = itemView.findViewById(R.id.trb_history_collect);
        divider = itemView.findViewById(R.id.trb_history_divider);
    }
}
