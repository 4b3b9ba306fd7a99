package com.melsaro.mobilepoker.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsaro.mobilepoker.theme.ThemeManager;

/**
 * Image of one playing card (face or back), scaled to fit the view without distortion.
 */
public class CardViewImageView extends AppCompatImageView {

    public CardViewImageView(Context context) {
        super(context);
        init();
    }

    public CardViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardViewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(int drawableResId) {
        setImageResource(drawableResId);
    }

    /**
     * Shows the skin's drawable of this name, e.g. "card_back" or "card_table_spade_a". The
     * view's resources must be the app's {@link ThemeManager}.
     */
    public void setImage(String drawableName) {
        setImageDrawable(((ThemeManager) getResources()).getDrawable(drawableName));
    }
}
