package com.melsaro.mobilepoker.ui.views.buttons;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Table action button with two lines: the action ("Raise") and, smaller below it, a value
 * ("1,200"). An empty value leaves the action alone on one line.
 */
public class PokerTableTwoTextLinesButton extends AppCompatButton {

    private static final float SECONDARY_TEXT_SCALE = 0.8f;

    private CharSequence textPrimary = "";
    private CharSequence textSecondary = "";

    public PokerTableTwoTextLinesButton(Context context) {
        super(context);
        init();
    }

    public PokerTableTwoTextLinesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PokerTableTwoTextLinesButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // All caps would turn the label into a plain string and drop the size of the second line.
        setAllCaps(false);
    }

    public void setTextPrimary(int stringResId) {
        textPrimary = getContext().getString(stringResId);
        updateText();
    }

    public void setTextSecondary(String text) {
        textSecondary = text;
        updateText();
    }

    private void updateText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(textPrimary);
        if (!TextUtils.isEmpty(textSecondary)) {
            builder.append('\n');
            int start = builder.length();
            builder.append(textSecondary);
            builder.setSpan(new RelativeSizeSpan(SECONDARY_TEXT_SCALE), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }
}
