package com.melsaro.mobilepoker.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.RespondServerQuestionRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.AskQuestionData;

/**
 * A yes/no question of the server as a popup: the answer goes back with RespondServerQuestionRequest
 * (with the table or tournament it is about, when it names one). The dialog closes by itself when
 * the time for an answer is over.
 */
public class AskQuestionDialog extends MessageDialogFragment {

    private static final String KEY_ASK_QUESTION = "AskQuestionDialog_ask_question";

    private CountDownTimer timer;

    public static Bundle makeBundle(AskQuestionData askQuestionData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ASK_QUESTION, askQuestionData);
        return bundle;
    }

    @Override
    protected boolean showCloseButton() {
        return false;
    }

    @Override
    protected Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState) {
        AskQuestionData data = (AskQuestionData) requireArguments().getSerializable(KEY_ASK_QUESTION);

        getMessageView(containerView).setText(data.getQuestion());
        TextView yesButton = containerView.findViewById(R.id.message_dialog_positive);
        TextView noButton = containerView.findViewById(R.id.message_dialog_negative);
        yesButton.setText(TextUtils.isEmpty(data.getYesText()) ? getString(R.string.yes) : data.getYesText());
        noButton.setText(TextUtils.isEmpty(data.getNoText()) ? getString(R.string.no) : data.getNoText());
        yesButton.setOnClickListener(v -> answer(data, RespondServerQuestionRequest.YesNoResponse.YES));
        noButton.setOnClickListener(v -> answer(data, RespondServerQuestionRequest.YesNoResponse.NO));

        long timeLeft = data.getQuestionReceivedTimeInMillis() + data.getTimeForAnswer() - System.currentTimeMillis();
        if (data.getTimeForAnswer() > 0) {
            timer = new CountDownTimer(Math.max(timeLeft, 0), timeLeft) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    dismiss();
                }
            }.start();
        }
        setCancelable(false);
        return alertDialogBuilder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void answer(AskQuestionData data, RespondServerQuestionRequest.YesNoResponse response) {
        int tableOrTournamentId = data.getTournamentId() != 0 ? data.getTournamentId() : data.getTableId();
        if (tableOrTournamentId != 0) {
            sendMessage(RespondServerQuestionRequest.create(data.getAnswerId(), response, tableOrTournamentId));
        } else {
            sendMessage(RespondServerQuestionRequest.create(data.getAnswerId(), response));
        }
        dismiss();
    }
}
