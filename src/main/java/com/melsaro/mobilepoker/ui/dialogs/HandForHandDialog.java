package com.melsaro.mobilepoker.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;

/**
 * Tells the player that the tournament plays hand for hand; the table shows it while the table's
 * flag is on and dismisses it when the flag goes off.
 */
public class HandForHandDialog extends StockDialogFragment {

    @Override
    protected int getLayout() {
        return R.layout.dialog_message_layout;
    }

    @Override
    protected int getDialogTitle() {
        return R.string.hand_for_hand_title;
    }

    @Override
    protected Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState) {
        ((TextView) containerView.findViewById(R.id.message_dialog_text)).setText(R.string.hand_for_hand_message);
        containerView.findViewById(R.id.message_dialog_negative).setVisibility(View.GONE);
        TextView okButton = containerView.findViewById(R.id.message_dialog_positive);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(v -> dismiss());
        return alertDialogBuilder.create();
    }
}
