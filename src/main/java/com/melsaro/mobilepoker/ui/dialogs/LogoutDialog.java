package com.melsaro.mobilepoker.ui.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.GameService;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;

/**
 * Asks before logging out. Log out ends the session as the screens do: the game service stops and
 * the app starts again from the launcher, in a new task.
 */
public class LogoutDialog extends StockDialogFragment {

    @Override
    protected int getLayout() {
        return R.layout.dialog_message_layout;
    }

    @Override
    protected int getDialogTitle() {
        return R.string.logout;
    }

    @Override
    protected Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState) {
        ((TextView) containerView.findViewById(R.id.message_dialog_text)).setText(R.string.logout_question);
        TextView cancelButton = containerView.findViewById(R.id.message_dialog_negative);
        cancelButton.setText(R.string.layout_cancel);
        cancelButton.setOnClickListener(v -> dismiss());
        TextView logoutButton = containerView.findViewById(R.id.message_dialog_positive);
        logoutButton.setText(R.string.logout);
        logoutButton.setOnClickListener(v -> logout());
        return alertDialogBuilder.create();
    }

    private void logout() {
        GameService.stop(requireContext());
        Intent intent = new Intent(requireContext(), LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        dismiss();
        requireActivity().finish();
    }
}
