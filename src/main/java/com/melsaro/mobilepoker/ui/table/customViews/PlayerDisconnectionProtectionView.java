/*
 * Shows a per-second countdown to a wall-clock deadline: show() turns the deadline into
 * milliseconds left and starts a CountDownTimer that rewrites the text each tick. resetData()
 * cancels the timer and clears the text; it runs before each new countdown and when the view
 * leaves the window, so at most one timer updates the view.
 */
package com.melsaro.mobilepoker.ui.table.customViews;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counts down, in seconds, the disconnection protection of a seat whose player lost his
 * connection.
 */
public class PlayerDisconnectionProtectionView extends AppCompatTextView {

    private CountDownTimer countDownTimer;

    public PlayerDisconnectionProtectionView(Context context) {
        super(context);
    }

    public PlayerDisconnectionProtectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerDisconnectionProtectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param untilEpochMillis when the protection ends
     */
    public void show(long untilEpochMillis) {
        // Stopping the previous timer first keeps two countdowns from writing over each other.
        resetData();
        long left = untilEpochMillis - System.currentTimeMillis();
        // Integer division rounds down, so 4,700 ms left shows 4; a deadline already past shows 0
        // and starts no timer.
        setText(String.valueOf(Math.max(0, left / 1000)));
        if (left <= 0) {
            return;
        }
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                setText("0");
            }
        };
        countDownTimer.start();
    }

    public void resetData() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        setText(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        resetData();
        super.onDetachedFromWindow();
    }
}
