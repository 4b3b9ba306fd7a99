/*
 * Shows a one-button message dialog with the number of refer-a-friend bonuses the player holds in
 * the default currency. onDialogViewCreated keeps the message view and hides all but the OK
 * button. onGameServiceConnected later fills the text from the poker data, so it relies on that
 * view having been set first.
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
 * Refer a friend: how many referral bonuses the player has earned in the default currency.
 */
public class ReferrerBonusesFragment extends MessageDialogFragment {

    private TextView messageTextView;

    @Override
    protected int getDialogTitle() {
        return R.string.refer_a_friend_title;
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
        // Only the list's size reaches the text; an empty list passes 0 to the summary string.
        messageTextView.setText(getString(R.string.refer_a_friend_summary,
                pokerData.getRAFBonusesForCurrency(pokerData.getDefaultCurrency().getId()).size()));
    }
}
