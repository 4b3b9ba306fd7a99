/*
 * Dialog fragment that wires the cancel and exit buttons of dialog_confirm_exit_layout under the
 * confirm_exit title.
 */
package com.melsaro.mobilepoker.ui.lobby;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalKillAppRequest;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;

/**
 * Exit confirmation. Exit sends LocalKillAppRequest, dismisses and ends the app's screens; cancel only
 * dismisses.
 */
public class ConfirmExitDialog extends StockDialogFragment {

    @Override
    protected Dialog onDialogViewCreated(View layout, AlertDialog.Builder builder, Bundle savedInstanceState) {
        layout.findViewById(R.id.cancel_button).setOnClickListener(v -> dismiss());
        layout.findViewById(R.id.exit).setOnClickListener(v -> {
            sendLocalMessage(LocalKillAppRequest.create());
            dismiss();
            // finishAffinity closes this activity and the ones below it with the same affinity;
            // requireActivity throws IllegalStateException if the fragment is no longer attached.
            requireActivity().finishAffinity();
        });
        return builder.create();
    }

    @Override
    protected int getDialogTitle() {
        return R.string.confirm_exit;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_confirm_exit_layout;
    }
}
