package com.melsaro.mobilepoker.ui.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.GameService;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;

/**
 * Asks before logging out. Log out ends the session as the screens do: the game service stops and
 * the app starts again from the launcher, in a new task.
 */
public class LogoutDialog extends MessageDialogFragment {

    @Override
    protected int getDialogTitle() {
        return R.string.logout;
    }

    @Override
    protected Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState) {
        getMessageView(containerView).setText(R.string.logout_question);
        showCancelAndPositiveButtons(containerView, R.string.logout, v -> logout());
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
