/*
 * Shows the current hand number. When a previous hand exists, it also shows a button that asks the
 * server to replay that hand.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.HandReplayRequest;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class HandIdViewController extends StockViewController<Void> {

    private ViewGroup handIdContainer;
    private AppCompatImageButton pokerTableOpenPreviousHand;
    private PokerTextView handIdTv;

    @Override
    protected void initView() {
        handIdContainer = rootView.findViewById(R.id.handIdContainer);
        handIdTv = handIdContainer.findViewById(R.id.tableHandId);
        pokerTableOpenPreviousHand = rootView.findViewById(R.id.pokerTableOpenPreviousHand);
    }

    /**
     * Makes the container visible on every call and formats the hand id into the placeholder
     * string as text.
     */
    public void populateData(final int handId, final int previousHandId, boolean shouldDisplayMtt) {
        handIdContainer.setVisibility(View.VISIBLE);
        handIdTv.setText(context.getString(R.string.hand_id_placeholder, String.valueOf(handId)));
        setupPreviousHand(previousHandId);
    }

    private void setupPreviousHand(int previousHandId) {
        // A negative id means there is no earlier hand, so the button is removed. Zero and above
        // show the button, and its listener captures this call's id, replacing any earlier
        // listener.
        if (previousHandId < 0) {
            pokerTableOpenPreviousHand.setVisibility(View.GONE);
        } else {
            pokerTableOpenPreviousHand.setVisibility(View.VISIBLE);
            pokerTableOpenPreviousHand.setOnClickListener(v -> uiMessageSender.sendMessage(HandReplayRequest.create(previousHandId)));
        }
    }

}
