/*
 * Turns the list of cards a player replaced in a draw into one line of text; only the list's size
 * is used.
 */
package com.melsaro.mobilepoker.ui.table.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;

import java.util.List;

/**
 * In draw games, how many cards the player replaced in the last drawing round.
 */
public class CardsReplacedLayout extends AppCompatTextView {

    public CardsReplacedLayout(Context context) {
        super(context);
    }

    public CardsReplacedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardsReplacedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list must not be null: an empty list shows the stand-pat text, and a list of three cards
     * fills 3 into the discard format string.
     */
    public void setCardsReplaced(List<CardData> replacedCards) {
        int count = replacedCards.size();
        setText(count == 0 ? getContext().getString(R.string.stand_pat)
                : getContext().getString(R.string.discard_with_number, count));
    }
}
