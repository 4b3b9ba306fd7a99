/*
 * Maps touches and draws along the height; the thumb's radius is half the width, so progress 0
 * lies one radius above the bottom edge and 100 one radius below the top.
 */
package com.melsaro.mobilepoker.ui.table.customViews.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The vertical bet slider of the portrait table, bottom = minimum. In chip mode the bet is drawn
 * as a growing stack of chips instead of a filled bar.
 */
public class PokerTableSlider extends TableSlider {

    private static final int CHIPS_IN_FULL_STACK = 20;

    private boolean useChipMode;

    public PokerTableSlider(Context context) {
        super(context);
    }

    public PokerTableSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PokerTableSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUseChipMode(boolean useChipMode) {
        this.useChipMode = useChipMode;
        // Redraws at once, so the bar or chip stack switches without waiting for a progress
        // change.
        invalidate();
    }

    @Override
    protected double progressAt(float x, float y) {
        float radius = getWidth() / 2f;
        float length = getHeight() - 2 * radius;
        // Screen y grows downward, so the distance is measured up from the bottom; for height 400
        // and width 60, a touch at y 200 gives (370 - 200) * 100 / 340 = 50.
        return length <= 0 ? 0 : (getHeight() - radius - y) * 100.0 / length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 2f;
        float top = radius;
        float bottom = getHeight() - radius;
        float thumbY = bottom - (float) (getProgress() / 100.0) * (bottom - top);
        float trackHalf = getWidth() / 6f;
        canvas.drawRoundRect(radius - trackHalf, top, radius + trackHalf, bottom, trackHalf, trackHalf, trackPaint);
        if (useChipMode) {
            // At progress 50 this is round(10) = 10 chips, each one step high and stacked up from
            // the bottom, so a full stack of 20 reaches the top.
            int chips = (int) Math.round(getProgress() / 100.0 * CHIPS_IN_FULL_STACK);
            float step = (bottom - top) / CHIPS_IN_FULL_STACK;
            for (int i = 0; i < chips; i++) {
                canvas.drawOval(radius - radius * 0.8f, bottom - (i + 1) * step, radius + radius * 0.8f, bottom - i * step, fillPaint);
            }
        } else {
            canvas.drawRoundRect(radius - trackHalf, thumbY, radius + trackHalf, bottom, trackHalf, trackHalf, fillPaint);
        }
        canvas.drawCircle(radius, thumbY, radius * 0.9f, thumbPaint);
    }
}
