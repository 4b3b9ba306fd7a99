package com.melsaro.mobilepoker.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;

/**
 * Tells the player that the tournament plays hand for hand; the table shows it while the table's
 * flag is on and dismisses it when the flag goes off.
 */
public class HandForHandDialog extends MessageDialogFragment {

    @Override
    protected int getDialogTitle() {
        return R.string.hand_for_hand_title;
    }

    @Override
    protected Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState) {
        getMessageView(containerView).setText(R.string.hand_for_hand_message);
        showOkButtonOnly(containerView);
        return alertDialogBuilder.create();
    }
}
