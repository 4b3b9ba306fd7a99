/*
 * Landscape form of the buy-chips control: a single image button, with no text, that opens the
 * buy-chips dialog for a given table.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOpenBuyChipsDialogRequest;
import com.melsaro.mobilepoker.util.AndroidUtil;

public class LandscapeBuyChipsViewController extends BuyChipsViewController {

    private View buyChipsButton;

    @Override
    protected void initView() {
        buyChipsButton = rootView.findViewById(R.id.pokerTableBuyChipsBtn);
        // The button shows this drawable as its background, and no text is ever placed on it.
        buyChipsButton.setBackground(resources.getDrawable(R.drawable.buy_chips));
    }

    @Override
    protected void setBuyChipsText(String buyChipsText) {
        // not set
    }

    /**
     * The tap opens the buy-chips dialog for the table passed at this call.
     */
    @Override
    public void setButtonListener(int tableId) {
        buyChipsButton.setOnClickListener((View v) -> uiMessageSender.sendLocalMessage(LocalOpenBuyChipsDialogRequest.create(tableId)));
    }

    @Override
    public void showButtons() {
        AndroidUtil.showView(buyChipsButton);
    }

    @Override
    public void hideButtons() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE, so the surrounding views
        // do not shift.
        buyChipsButton.setVisibility(View.INVISIBLE);
    }
}
