/*
 * Animates the Spin & Go multiplier. If no candidates were passed, onDialogViewCreated shows the
 * drawn multiplier at once. Otherwise it starts spin, which shows the candidates in turn and
 * reposts itself on the main-thread handler with a growing delay, until it lands on the drawn
 * value. onDestroyView clears the handler so no pending step runs after the view is gone.
 */
package com.melsaro.mobilepoker.ui.table.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

import java.util.ArrayList;

/**
 * The Spin &amp; Go prize spinner: runs through the possible multipliers, slowing down, and stops
 * on the one drawn for this tournament.
 */
public class SpinAndGoSpinnerDialog extends StockDialogFragment {

    private static final String MULTIPLIER_KEY = "SpinAndGoSpinnerDialog_multiplier";
    private static final String POSSIBLE_MULTIPLIERS_KEY = "SpinAndGoSpinnerDialog_possible";
    /**
     * There are twenty candidate steps, waiting 60, 75, 90 ms and so on. The last step waits 60 +
     * 19 × 15 = 345 ms, and the drawn value appears about 4050 ms after the start.
     */
    private static final int SPIN_STEPS = 20;
    private static final long FIRST_STEP_DELAY = 60;
    private static final long STEP_DELAY_INCREASE = 15;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Bundle makeBundle(int multiplier, ArrayList<Integer> possibleMultipliers) {
        Bundle args = new Bundle();
        args.putInt(MULTIPLIER_KEY, multiplier);
        args.putIntegerArrayList(POSSIBLE_MULTIPLIERS_KEY, possibleMultipliers);
        return args;
    }

    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        int multiplier = getArguments().getInt(MULTIPLIER_KEY);
        ArrayList<Integer> possible = getArguments().getIntegerArrayList(POSSIBLE_MULTIPLIERS_KEY);
        PokerTextView multiplierTextView = view.findViewById(R.id.spin_and_go_multiplier);
        view.findViewById(R.id.spin_and_go_ok_button).setOnClickListener(v -> dismiss());
        if (possible == null || possible.isEmpty()) {
            showMultiplier(multiplierTextView, multiplier);
        } else {
            spin(multiplierTextView, possible, multiplier, 0, FIRST_STEP_DELAY);
        }
        return builder.create();
    }

    private void spin(PokerTextView textView, ArrayList<Integer> possible, int multiplier, int step, long delay) {
        // After the last step the drawn multiplier is shown, whether or not it is among the
        // candidates.
        if (step >= SPIN_STEPS) {
            showMultiplier(textView, multiplier);
            return;
        }
        // Candidates repeat in order: with three of them, step 4 shows index 1 and so does step
        // 19.
        showMultiplier(textView, possible.get(step % possible.size()));
        // Each repost adds 15 ms to the next wait, which is what makes the spin slow down.
        handler.postDelayed(() -> spin(textView, possible, multiplier, step + 1, delay + STEP_DELAY_INCREASE), delay);
    }

    private void showMultiplier(PokerTextView textView, int multiplier) {
        textView.setText(getString(R.string.spin_and_go_multiplier, multiplier));
    }

    @Override
    public void onDestroyView() {
        // The null token removes every pending spin step, so none of them calls getString or
        // setText after the view is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected int getDialogTitle() {
        return R.string.spin_and_go_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_spin_and_go_spinner_layout;
    }
}
