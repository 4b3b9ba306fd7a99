package com.melsaro.mobilepoker.ui.table.customViews.slider;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melsaro.mobilepoker.ui.table.controllers.GameControlsController;

/**
 * Base of the bet sliders: a track between a minimum and a maximum bet, moved by dragging. A drag
 * reports the bet (rounded to the segment value, clamped to the range) and, on every new tenth of
 * the range, the position for the chip sound. A bet set by the code is reported as it was set,
 * off the grid too (a preset's part of the pot).
 */
public abstract class TableSlider extends View {

    private static final int SMOOTH_DURATION = 200;
    private static final double MAX_PROGRESS = 100.0;

    protected final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GameControlsController.GameCommandsSeekBarListener listener;
    private long min;
    private long max;
    private long segmentValue = 1;
    /**
     * 0 to 100.
     */
    private double progress;
    /**
     * Where the thumb is going (0 to 100): the position last set or moved to.
     */
    private double targetProgress;
    private int lastSoundBand = -1;
    private ValueAnimator animator;

    public TableSlider(Context context) {
        super(context);
        init();
    }

    public TableSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TableSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        trackPaint.setColor(Color.DKGRAY);
        fillPaint.setColor(Color.rgb(0, 150, 80));
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(GameControlsController.GameCommandsSeekBarListener listener) {
        this.listener = listener;
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setMin(long min) {
        this.min = min;
        invalidate();
    }

    /**
     * The step of the bet; values below 1 count as 1.
     */
    public void setSegmentValue(long segmentValue) {
        this.segmentValue = Math.max(1, segmentValue);
    }

    /**
     * Moves the thumb to the position of this bet.
     *
     * @param smooth animates the move
     */
    public void setCurrentPot(long value, boolean smooth) {
        double target = max > min ? (Math.min(Math.max(value, min), max) - min) * MAX_PROGRESS / (max - min) : 0;
        if (animator != null) {
            animator.cancel();
        }
        boolean moved = target != targetProgress;
        if (smooth) {
            animator = ValueAnimator.ofFloat((float) progress, (float) target);
            animator.setDuration(SMOOTH_DURATION);
            animator.addUpdateListener(a -> setProgress((Float) a.getAnimatedValue()));
            animator.start();
        } else {
            setProgress(target);
        }
        targetProgress = target;
        // As a seek bar reports a change of its progress, the listener hears the new bet (the +/- and preset
        // buttons size the raise this way); a move to where the thumb already goes is not a change.
        if (moved && listener != null) {
            listener.onCustomSliderProgressChanged(getContext(), value);
        }
    }

    /**
     * @param progress 0 to 100
     */
    public void setProgress(double progress) {
        this.progress = Math.min(Math.max(progress, 0), MAX_PROGRESS);
        if (animator == null || !animator.isRunning()) {
            targetProgress = this.progress;
        }
        lastSoundBand = (int) (this.progress / 10);
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    /**
     * The bet at the thumb, on the segment grid and within the range.
     */
    public long getValue() {
        return valueAt(progress);
    }

    private long valueAt(double progress) {
        if (max <= min) {
            return min;
        }
        long raw = min + Math.round((max - min) * progress / MAX_PROGRESS);
        long stepped = min + Math.round((double) (raw - min) / segmentValue) * segmentValue;
        return progress >= MAX_PROGRESS ? max : Math.min(Math.max(stepped, min), max);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                userMoved(progressAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
                userMoved(progressAt(event.getX(), event.getY()));
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void userMoved(double newProgress) {
        if (animator != null) {
            animator.cancel();
        }
        this.progress = Math.min(Math.max(newProgress, 0), MAX_PROGRESS);
        targetProgress = this.progress;
        invalidate();
        if (listener == null) {
            return;
        }
        listener.onCustomSliderProgressChanged(getContext(), getValue());
        int band = (int) (progress / 10);
        if (band != lastSoundBand) {
            lastSoundBand = band;
            listener.playChipProgressSound(progress);
        }
    }

    /**
     * The progress (0 to 100) of a touch at x, y of this view.
     */
    protected abstract double progressAt(float x, float y);

    @Override
    protected abstract void onDraw(Canvas canvas);
}
