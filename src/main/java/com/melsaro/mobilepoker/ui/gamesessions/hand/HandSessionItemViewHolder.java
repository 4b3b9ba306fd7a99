/*
 * Holds the views of one hand session row, all looked up once when the row is inflated: the hand's
 * id, date, main pot, winner and balance texts, the replay image and seven card views. The fields
 * are public final so the binding code sets them directly.
 */
package com.melsaro.mobilepoker.ui.gamesessions.hand;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.table.customViews.CardView;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * One row of hand_session_item_layout.
 */
public class HandSessionItemViewHolder extends RecyclerView.ViewHolder {
    public final PokerTextView handIdTextView;
    public final PokerTextView dateHandPlayedTextView;
    public final PokerTextView mainPotTextView;
    public final PokerTextView winnerTextView;
    public final PokerTextView handBalanceTextView;
    public final ImageView startHandReplayImageView;
    /**
     * Seven card slots, numbered 1 to 7 in the same order as their ids hand_session_card_1 to
     * hand_session_card_7.
     */
    public final CardView cardView1;
    public final CardView cardView2;
    public final CardView cardView3;
    public final CardView cardView4;
    public final CardView cardView5;
    public final CardView cardView6;
    public final CardView cardView7;

    /**
     * Each id must exist in hand_session_item_layout; a missing one leaves its field null and
     * fails only when the row is bound.
     */
    public HandSessionItemViewHolder(View itemView) {
        super(itemView);
        handIdTextView = itemView.findViewById(R.id.hand_session_hand_id);
        dateHandPlayedTextView = itemView.findViewById(R.id.hand_session_date);
        mainPotTextView = itemView.findViewById(R.id.hand_session_main_pot);
        winnerTextView = itemView.findViewById(R.id.hand_session_winner);
        handBalanceTextView = itemView.findViewById(R.id.hand_session_balance);
        startHandReplayImageView = itemView.findViewById(R.id.hand_session_start_replay);
        cardView1 = itemView.findViewById(R.id.hand_session_card_1);
        cardView2 = itemView.findViewById(R.id.hand_session_card_2);
        cardView3 = itemView.findViewById(R.id.hand_session_card_3);
        cardView4 = itemView.findViewById(R.id.hand_session_card_4);
        cardView5 = itemView.findViewById(R.id.hand_session_card_5);
        cardView6 = itemView.findViewById(R.id.hand_session_card_6);
        cardView7 = itemView.findViewById(R.id.hand_session_card_7);
    }
}
