/*
 * Maps touches and draws along the width; the thumb's radius is half the height, so progress 0
 * lies one radius in from the left edge and 100 one radius in from the right.
 */
package com.melsaro.mobilepoker.ui.table.customViews.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The horizontal bet slider of the landscape table.
 */
public class FlatTableSlider extends TableSlider {

    public FlatTableSlider(Context context) {
        super(context);
    }

    public FlatTableSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlatTableSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected double progressAt(float x, float y) {
        float radius = getHeight() / 2f;
        float length = getWidth() - 2 * radius;
        // For width 300 and height 60, a touch at x 150 gives (150 - 30) * 100 / 240 = 50; a view
        // no wider than its height gives 0 rather than dividing by zero.
        return length <= 0 ? 0 : (x - radius) * 100.0 / length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float left = radius;
        float right = getWidth() - radius;
        float thumbX = left + (float) (getProgress() / 100.0) * (right - left);
        float trackHalf = getHeight() / 6f;
        canvas.drawRoundRect(left, radius - trackHalf, right, radius + trackHalf, trackHalf, trackHalf, trackPaint);
        canvas.drawRoundRect(left, radius - trackHalf, thumbX, radius + trackHalf, trackHalf, trackHalf, fillPaint);
        canvas.drawCircle(thumbX, radius, radius * 0.9f, thumbPaint);
    }
}
