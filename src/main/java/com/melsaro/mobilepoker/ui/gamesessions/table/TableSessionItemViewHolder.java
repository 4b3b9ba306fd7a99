/*
 * Holds the views of one table session row, found once when the row is inflated: the row itself
 * plus the table name, start, game type, hands played and result texts.
 */
package com.melsaro.mobilepoker.ui.gamesessions.table;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * One row of table_session_item_layout.
 */
public class TableSessionItemViewHolder extends RecyclerView.ViewHolder {
    public final View tableDetailsView;
    public final PokerTextView tableNameTextView;
    public final PokerTextView itemStartTextView;
    public final PokerTextView gameTypeTextView;
    public final PokerTextView numberOfHandsPlayedTextView;
    public final PokerTextView resultTextView;

    public TableSessionItemViewHolder(View itemView) {
        super(itemView);
        // tableDetailsView is the whole row, not a child view, so a listener set on it reacts to a
        // tap anywhere on the row.
        tableDetailsView = itemView;
        tableNameTextView = itemView.findViewById(R.id.table_session_table_name);
        itemStartTextView = itemView.findViewById(R.id.table_session_start);
        gameTypeTextView = itemView.findViewById(R.id.table_session_game_type);
        numberOfHandsPlayedTextView = itemView.findViewById(R.id.table_session_hands_played);
        resultTextView = itemView.findViewById(R.id.table_session_result);
    }
}
