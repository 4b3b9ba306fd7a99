package com.melsaro.mobilepoker.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.melsaro.mobilepoker.R;

/**
 * Close ("X") button of dialogs and screens, shown on a round background or bare. It shows the
 * background until {@link #showBackground} says otherwise, and a cross unless the layout gives
 * it another image.
 */
public class PokerCloseButton extends AppCompatImageButton {

    public PokerCloseButton(Context context) {
        super(context);
        init();
    }

    public PokerCloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PokerCloseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (getDrawable() == null) {
            setImageResource(R.drawable.poker_close_icon);
        }
        setContentDescription(getContext().getString(R.string.poker_close_button_description));
        showBackground(true);
    }

    public void showBackground(boolean show) {
        if (show) {
            setBackgroundResource(R.drawable.poker_close_button_background);
        } else {
            setBackground(null);
        }
    }
}
