package com.melsaro.mobilepoker.ui.table.dialogs.spin_and_go;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.TournamentRegistrationRequest;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * After a Spin &amp; Go, offers the same tournament again: the buy-in, the player's money and the
 * seconds left to answer. Playing again registers to the offer's template; the dialog closes when
 * the time is up, or when the registration's answer arrives (the table closes it then).
 */
public class PlayAgainTournamentDialog extends StockDialogFragment {

    private static final String BUY_IN_KEY = "PlayAgainTournamentDialog_buy_in";
    private static final String TEMPLATE_KEY = "PlayAgainTournamentDialog_template";
    /**
     * How long the offer waits for the answer.
     */
    private static final long SECONDS_TO_ACCEPT = 15;
    private static final String CURRENCY_KEY = "PlayAgainTournamentDialog_currency";

    private CountDownTimer countDownTimer;

    /**
     * @param templateId the tournament the offer registers to
     * @param balance    the player's money, formatted
     */
    public static Bundle makeBundle(String buyIn, long templateId, String balance) {
        Bundle args = new Bundle();
        args.putString(BUY_IN_KEY, buyIn);
        args.putLong(TEMPLATE_KEY, templateId);
        args.putString(CURRENCY_KEY, balance);
        return args;
    }

    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        PokerTextView buyInTextView = view.findViewById(R.id.play_again_buy_in);
        PokerTextView balanceTextView = view.findViewById(R.id.play_again_balance);
        PokerTextView timerTextView = view.findViewById(R.id.play_again_timer);
        buyInTextView.setText(getString(R.string.play_again_buy_in, args.getString(BUY_IN_KEY)));
        balanceTextView.setText(args.getString(CURRENCY_KEY));
        view.findViewById(R.id.play_again_close_button).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.play_again_button).setOnClickListener(v ->
                sendMessage(TournamentRegistrationRequest.register((int) args.getLong(TEMPLATE_KEY))));

        long seconds = SECONDS_TO_ACCEPT;
        timerTextView.setText(getString(R.string.play_again_seconds_left, seconds));
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerTextView.setText(getString(R.string.play_again_seconds_left, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                if (isAdded()) {
                    dismiss();
                }
            }
        };
        countDownTimer.start();
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected int getDialogTitle() {
        return R.string.play_again_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_play_again_tournament_layout;
    }
}
