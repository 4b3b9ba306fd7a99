/*
 * Shows a one-button message dialog that counts the player's gifts and tickets in the default
 * currency. onDialogViewCreated keeps the message view and leaves only the OK button.
 * onGameServiceConnected then writes the counts into that view, so it needs onDialogViewCreated to
 * have run first.
 */
package com.melsaro.mobilepoker.ui.bonuses;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.dialogs.MessageDialogFragment;

/**
 * The player's bonuses and tickets in the default currency: how many gifts and tickets wait.
 */
public class BonusDialog extends MessageDialogFragment {

    /**
     * Set in onDialogViewCreated and null until then, so onGameServiceConnected relies on that
     * order.
     */
    private TextView messageTextView;

    @Override
    protected int getDialogTitle() {
        return R.string.bonuses_and_tickets;
    }

    @Override
    protected Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState) {
        messageTextView = getMessageView(containerView);
        showOkButtonOnly(containerView);
        return alertDialogBuilder.create();
    }

    @Override
    protected void onGameServiceConnected(@NonNull PokerData pokerData) {
        super.onGameServiceConnected(pokerData);
        // Both lists are looked up with this one id, so gifts and tickets held in other currencies
        // are not counted.
        int currencyId = pokerData.getDefaultCurrency().getId();
        messageTextView.setText(getString(R.string.bonuses_summary, pokerData.getGiftsForCurrency(currencyId).size(),
                pokerData.getTicketsForCurrency(currencyId).size()));
    }
}
