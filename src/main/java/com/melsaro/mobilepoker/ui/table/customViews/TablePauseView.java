package com.melsaro.mobilepoker.ui.table.customViews;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.melsaro.mobilepoker.R;

import java.util.Locale;

/**
 * Counts down a table break ("Break ends in 02:35") and hides itself when it is over.
 */
public class TablePauseView extends AppCompatTextView {

    private static final long TICK = 1000L;

    private CountDownTimer countDownTimer;

    public TablePauseView(Context context) {
        super(context);
    }

    public TablePauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TablePauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param untilEpochMillis when the break ends; a time already passed hides the view
     * @param tableId          the table the break belongs to (0 when shown outside a table)
     * @param isWaiting        the table waits for players after the break, which is said instead
     *                         of hiding when the countdown ends
     */
    public void gamePause(long untilEpochMillis, int tableId, boolean isWaiting) {
        stop();
        long left = untilEpochMillis - System.currentTimeMillis();
        if (left <= 0) {
            showEnd(isWaiting);
            return;
        }
        setVisibility(View.VISIBLE);
        showTimeLeft(left);
        countDownTimer = new CountDownTimer(left, TICK) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTimeLeft(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showEnd(isWaiting);
            }
        };
        countDownTimer.start();
    }

    private void showEnd(boolean isWaiting) {
        if (isWaiting) {
            setVisibility(View.VISIBLE);
            setText(R.string.table_pause_waiting_for_players);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void showTimeLeft(long millis) {
        long seconds = millis / 1000;
        setText(getContext().getString(R.string.table_pause_time_left,
                String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)));
    }

    private void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
