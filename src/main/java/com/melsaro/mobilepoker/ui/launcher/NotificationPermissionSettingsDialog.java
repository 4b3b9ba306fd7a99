/*
 * Non-cancelable dialog shown when notifications were refused and no rationale is offered. Its
 * only button opens the system details page for this app, where the permission can be turned on,
 * and then closes. A single instance is reused by tag.
 */
package com.melsaro.mobilepoker.ui.launcher;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.util.PokerLog;

public class NotificationPermissionSettingsDialog extends StockDialogFragment {
    public static final String TAG = NotificationPermissionSettingsDialog.class.getSimpleName();

    public static void showDialog(FragmentManager fragmentManager) {
        // Looking up the tag first reuses a dialog that is already attached.
        NotificationPermissionSettingsDialog dialog = (NotificationPermissionSettingsDialog) fragmentManager.findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = new NotificationPermissionSettingsDialog();
        }
        dialog.setCancelable(false);
        // Skipped when already added, so a repeated refusal does not add a second copy.
        if (!dialog.isAdded()) {
            try {
                dialog.show(fragmentManager, TAG);
            } catch (Exception e) {
                PokerLog.d(TAG, e.getMessage());
            }
        }
    }

    @Override
    protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, Bundle savedInstanceState) {
        final View buttonOpenSettings = view.findViewById(R.id.button_open_settings);
        buttonOpenSettings.setOnClickListener(v -> {
            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package:" URI with this app's package name points the settings page at this app.
            final Uri uri = Uri.fromParts("package", getStockActivity().getPackageName(), null);
            intent.setData(uri);
            getStockActivity().startActivity(intent);
            // The launcher sees a grant made there when it is resumed.
            dismiss();
        });

        return builder.create();
    }

    @Override
    protected int getDialogTitle() {
        return R.string.notification_permission;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_notification_permission_settings_layout;
    }

    @Override
    protected boolean showCloseButton() {
        return false;
    }
}
