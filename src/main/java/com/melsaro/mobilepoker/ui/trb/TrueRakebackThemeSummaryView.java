/*
 * Builds a summary figure in code as two centred text lines stacked vertically. The title is read
 * once from the layout attributes at construction. The value line is larger and is updated by
 * callers through setValueText.
 */
package com.melsaro.mobilepoker.ui.trb;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;

/**
 * One figure of the rakeback summary: its title (attribute summaryTitle) over its value.
 */
public class TrueRakebackThemeSummaryView extends LinearLayout {

    private final TextView valueTextView;

    public TrueRakebackThemeSummaryView(Context context) {
        this(context, null);
    }

    public TrueRakebackThemeSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        TextView titleTextView = new TextView(context);
        titleTextView.setGravity(Gravity.CENTER);
        // With null attrs, as from the one-argument constructor, getString finds nothing and
        // returns null, so the title stays empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TrueRakebackThemeSummaryView);
        titleTextView.setText(typedArray.getString(R.styleable.TrueRakebackThemeSummaryView_summaryTitle));
        // The TypedArray must be recycled after use, so it is released as soon as the title has
        // been read.
        typedArray.recycle();
        addView(titleTextView);

        valueTextView = new TextView(context);
        valueTextView.setGravity(Gravity.CENTER);
        // At 18 sp, the value is larger than the title, which keeps the default size.
        valueTextView.setTextSize(18);
        addView(valueTextView);
    }

    public void setValueText(String value) {
        valueTextView.setText(value);
    }
}
