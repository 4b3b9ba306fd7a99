/*
 * Drives two buy chips buttons for the portrait table: one in the controller's root view and a
 * secondary one found in the activity root. Both send a local request to open the buy chips dialog
 * for the given table and are shown and hidden together; only the secondary button carries text.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOpenBuyChipsDialogRequest;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.util.AndroidUtil;

public class RegularPortraitBuyChipsViewController extends BuyChipsViewController {

    private View buyChipsButton;
    private PokerButton buyChipsSecondaryButton;

    @Override
    protected void initView() {
        buyChipsButton = rootView.findViewById(R.id.pokerTableBuyChipsBtn);
        buyChipsButton.setBackground(resources.getDrawable(R.drawable.buy_chips));
        // Looked up in the activity root rather than rootView, so this button can sit outside the
        // controller's own layout.
        buyChipsSecondaryButton = activityRootView.findViewById(R.id.pokerTableBuyChipsSecondaryBtn);
    }

    @Override
    public void setButtonListener(int tableId) {
        // Both buttons send the same request with the table id captured when the listener was
        // set; call again to refresh it.
        buyChipsButton.setOnClickListener(v -> {
            LocalOpenBuyChipsDialogRequest request = LocalOpenBuyChipsDialogRequest.create(tableId);
            uiMessageSender.sendLocalMessage(request);
        });

        buyChipsSecondaryButton.setOnClickListener(v -> {
            LocalOpenBuyChipsDialogRequest request = LocalOpenBuyChipsDialogRequest.create(tableId);
            uiMessageSender.sendLocalMessage(request);
        });
    }

    @Override
    public void showButtons() {
        AndroidUtil.showView(buyChipsButton);
        AndroidUtil.showView(buyChipsSecondaryButton);
    }

    @Override
    public void hideButtons() {
        // INVISIBLE keeps the main button's layout space while it is hidden.
        buyChipsButton.setVisibility(View.INVISIBLE);
        AndroidUtil.hideView(buyChipsSecondaryButton);
    }

    @Override
    protected void setBuyChipsText(String textToSet) {
        buyChipsSecondaryButton.setText(textToSet);
    }
}
