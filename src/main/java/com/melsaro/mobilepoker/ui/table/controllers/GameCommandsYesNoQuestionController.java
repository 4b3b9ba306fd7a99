/*
 * Shows a yes/no question from the server, runs a countdown on the yes button and sends the chosen
 * answer back. Each question rebinds both buttons to that question's data. The panel hides when an
 * answer is sent, when time runs out, or when a null question arrives.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.view.View;
import android.view.ViewGroup;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.RespondServerQuestionRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.AskQuestionData;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class GameCommandsYesNoQuestionController extends StockViewController<Void> {

    private ViewGroup yesNoContainer;
    private PokerButton yesButton;
    private PokerButton noButton;

    @Override
    protected void initView() {
        yesNoContainer = rootView.findViewById(R.id.ask_question_yes_no_type_container);
        yesButton = yesNoContainer.findViewById(R.id.ask_question_yes_button);
        noButton = yesNoContainer.findViewById(R.id.ask_question_no_button);
    }

    public void onAskQuestion(AskQuestionData data) {
        if (data == null) {
            yesNoContainer.setVisibility(View.GONE);
        } else {
            yesNoContainer.setVisibility(View.VISIBLE);
            yesButton.setText(data.getYesText());
            noButton.setText(data.getNoText());

            yesButton.setOnClickListener(view -> sendYesNoResponse(data, RespondServerQuestionRequest.YesNoResponse.YES));
            noButton.setOnClickListener(view -> sendYesNoResponse(data, RespondServerQuestionRequest.YesNoResponse.NO));

            // The deadline is the receipt time plus the answer window, both treated as
            // milliseconds. For example, a question received at 10000 with a 15000 window has a
            // deadline of 25000, so at 20000 the animation runs for the 5000 left and hides the
            // panel when it ends. If the deadline has already passed, the panel hides at once.
            final long totalDurationMillis = data.getQuestionReceivedTimeInMillis() + data.getTimeForAnswer();
            boolean shouldAnimateProgress = totalDurationMillis > System.currentTimeMillis();
            long millisLeft = totalDurationMillis - System.currentTimeMillis();
            if (shouldAnimateProgress) {
                yesButton.startProgressAnimation(millisLeft, () -> yesNoContainer.setVisibility(View.GONE), true);
            } else {
                yesNoContainer.setVisibility(View.GONE);
            }
        }
    }

    private void sendYesNoResponse(AskQuestionData data, RespondServerQuestionRequest.YesNoResponse response) {
        // A non-zero table or tournament id marks an online question, and the table id wins when
        // both are set. With both ids zero, the request is built without an id.
        boolean isOnline = data.getTableId() != 0 || data.getTournamentId() != 0;
        if (isOnline) {
            int onlineTableTournamentId = data.getTableId() != 0 ? data.getTableId() : data.getTournamentId();
            uiMessageSender.sendMessage(RespondServerQuestionRequest.create(data.getAnswerId(), response, onlineTableTournamentId));
        } else {
            uiMessageSender.sendMessage(RespondServerQuestionRequest.create(data.getAnswerId(), response));
        }
        yesNoContainer.setVisibility(View.GONE);
    }
}
