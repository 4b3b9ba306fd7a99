package com.melsaro.mobilepoker.ui.views.buttons;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.util.Lambda;

/**
 * The app's button. It can change its looks ({@link PokerButtonType}) and show a time bar across
 * itself ({@link #startProgressAnimation}).
 */
public class PokerButton extends AppCompatButton {

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator progressAnimator;
    /**
     * Share of the width the time bar covers, 0 when no bar is shown.
     */
    private float progressFraction;

    public PokerButton(Context context) {
        super(context);
        init();
    }

    public PokerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PokerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.poker_button_progress));
    }

    public void changePokerButtonType(PokerButtonType type) {
        setBackgroundResource(type.getBackgroundResId());
        setTextColor(ContextCompat.getColorStateList(getContext(), type.getTextColorResId()));
    }

    /**
     * Shows a bar across the button that runs for {@code durationMillis} and then calls
     * {@code onEnd}. A new call replaces a running bar, whose end action then never runs; so does
     * the button leaving the window.
     *
     * @param countDown true for a bar that starts full and shrinks to nothing (time left), false
     *                  for one that grows from nothing to full (time spent).
     */
    public void startProgressAnimation(long durationMillis, Lambda onEnd, boolean countDown) {
        cancelProgressAnimation();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float elapsed = (float) animation.getAnimatedValue();
            progressFraction = countDown ? 1f - elapsed : elapsed;
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progressFraction = 0f;
                invalidate();
                if (progressAnimator == animation) {
                    progressAnimator = null;
                }
                if (!cancelled) {
                    onEnd.call();
                }
            }
        });
        progressAnimator = animator;
        animator.start();
    }

    private void cancelProgressAnimation() {
        if (progressAnimator != null) {
            ValueAnimator running = progressAnimator;
            progressAnimator = null;
            running.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelProgressAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before the text, so the bar lies between background and label.
        if (progressFraction > 0f) {
            canvas.drawRect(getScrollX(), getScrollY(), getScrollX() + getWidth() * progressFraction,
                    getScrollY() + getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
