/*
 * Offers a tournament rebuy built from makeBundle's arguments. The view shows the break countdown,
 * and three buttons send a rebuy, two rebuys or a rejection. An optional CountDownTimer sends the
 * rejection when the answer time runs out. Every path ends in answered(), which clears the local
 * rebuy data and dismisses. gamePause can also be called from outside to move the break countdown
 * while the dialog is showing.
 */
package com.melsaro.mobilepoker.ui.table.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalResetPlayerRebuyDataRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.BuyChipsRequest;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.table.customViews.TablePauseView;

/**
 * The tournament rebuy offer. The player rebuys (twice, where a double rebuy is allowed) or
 * declines; without an answer the offer is declined when the seat's waiting time runs out.
 */
public class ReBuyDialog extends StockDialogFragment {

    public static String TAG = ReBuyDialog.class.getSimpleName();

    private static final String TOURNAMENT_ID_KEY = TAG + "_tournament_id";
    private static final String TABLE_ID_KEY = TAG + "_table_id";
    private static final String DOUBLE_REBUY_KEY = TAG + "_double_rebuy";
    private static final String BREAK_END_KEY = TAG + "_break_end";
    private static final String PAUSE_DURATION_KEY = TAG + "_pause_duration";

    private CountDownTimer countDownTimer;
    private TablePauseView tablePauseView;

    /**
     * @param breakEndTimestamp when the tournament break ends, epoch millis
     * @param pauseDuration     seconds the seat waits for the answer; -1 for no limit
     */
    public static Bundle makeBundle(int tournamentId, int tableId, boolean doubleRebuyAllowed, long breakEndTimestamp, long pauseDuration) {
        Bundle args = new Bundle();
        args.putInt(TOURNAMENT_ID_KEY, tournamentId);
        args.putInt(TABLE_ID_KEY, tableId);
        args.putBoolean(DOUBLE_REBUY_KEY, doubleRebuyAllowed);
        args.putLong(BREAK_END_KEY, breakEndTimestamp);
        args.putLong(PAUSE_DURATION_KEY, pauseDuration);
        return args;
    }

    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int tournamentId = args.getInt(TOURNAMENT_ID_KEY);
        int tableId = args.getInt(TABLE_ID_KEY);
        long pauseDuration = args.getLong(PAUSE_DURATION_KEY);

        // The field is set before the first gamePause call so the countdown shows at once; before
        // this point gamePause ignores calls.
        tablePauseView = view.findViewById(R.id.table_pause);
        gamePause(args.getLong(BREAK_END_KEY));

        view.findViewById(R.id.rebuy_button).setOnClickListener(v -> {
            sendMessage(BuyChipsRequest.rebuy(tournamentId, tableId));
            answered();
        });
        View doubleRebuyButton = view.findViewById(R.id.rebuy_double_button);
        // Hidden when the tournament does not allow a double rebuy, which leaves only the single
        // rebuy and the decline.
        doubleRebuyButton.setVisibility(args.getBoolean(DOUBLE_REBUY_KEY) ? View.VISIBLE : View.GONE);
        doubleRebuyButton.setOnClickListener(v -> {
            // A double rebuy is sent as two separate single rebuy requests for the same tournament
            // and table.
            sendMessage(BuyChipsRequest.rebuy(tournamentId, tableId));
            sendMessage(BuyChipsRequest.rebuy(tournamentId, tableId));
            answered();
        });
        view.findViewById(R.id.rebuy_cancel_button).setOnClickListener(v -> {
            sendMessage(BuyChipsRequest.rejectRebuy(tournamentId, tableId));
            answered();
        });

        // Only a positive duration starts the timer. The -1 "no limit" value, and 0 too, leave the
        // offer open until a button is pressed. For example, 30 becomes a 30000 ms timer that
        // ticks every second.
        if (pauseDuration > 0) {
            countDownTimer = new CountDownTimer(pauseDuration * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The timer can fire after the fragment has been detached; this check stops a
                    // late rejection and dismiss on a dialog that is gone.
                    if (isAdded()) {
                        sendMessage(BuyChipsRequest.rejectRebuy(tournamentId, tableId));
                        answered();
                    }
                }
            };
            countDownTimer.start();
        }
        return builder.create();
    }

    private void answered() {
        // Tells local code that the pending rebuy offer has been dealt with, before the dialog
        // closes.
        sendLocalMessage(LocalResetPlayerRebuyDataRequest.create());
        dismiss();
    }

    /**
     * Shows the break countdown; does nothing before the view exists.
     *
     * @param until when the break ends, epoch millis
     */
    public void gamePause(long until) {
        if (tablePauseView != null) {
            tablePauseView.gamePause(until, 0, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the timeout from rejecting the rebuy after the view is destroyed.
        // A recreated view starts a fresh timer from the full duration, because
        // onDialogViewCreated reads pauseDuration again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected boolean showCloseButton() {
        return false;
    }

    @Override
    protected int getDialogTitle() {
        return R.string.rebuy;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_rebuy_layout;
    }
}
