/*
 * Wraps the Android 13 notification permission request for an activity and reports a grant through
 * a callback. A refusal opens one of two dialogs. If the system would show a rationale, the
 * rationale dialog appears, and its OK button asks again through onDismiss. Otherwise the settings
 * dialog sends the user to the app's settings page.
 */
package com.melsaro.mobilepoker.ui.launcher;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.melsaro.mobilepoker.ui.stockUI.StockActivity;

class NotificationPermissionHandler implements NotificationPermissionRationaleDialog.Callback {

    interface Callback {
        void onNotificationPermissionGranted();
    }

    private final StockActivity stockActivity;
    private final ActivityResultLauncher<String> requestPermissionLauncher;

    public NotificationPermissionHandler(StockActivity stockActivity, Callback callback) {
        this.stockActivity = stockActivity;
        // The result launcher is registered in the constructor, which LauncherActivity calls from
        // onCreate; AndroidX only allows registration before the activity is started.
        this.requestPermissionLauncher = stockActivity.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), isGranted -> handlePermission(isGranted, callback, stockActivity));
    }

    public void requestPermission() {
        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }

    public boolean isGranted() {
        // Versions below Android 13 have no such runtime permission, so they always count as
        // granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(stockActivity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    private void handlePermission(Boolean isGranted, Callback callback, StockActivity stockActivity) {
        if (isGranted) {
            callback.onNotificationPermissionGranted();
        } else {
            // No rationale to show: send the user to the app settings instead.
            if (!stockActivity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                NotificationPermissionSettingsDialog.showDialog(stockActivity.getSupportFragmentManager());
            } else {
                // This handler is passed as the rationale dialog's callback, so its OK button
                // leads back to requestPermission.
                NotificationPermissionRationaleDialog.showDialog(stockActivity.getSupportFragmentManager(), this);
            }
        }
    }

    @Override
    public void onDismiss() {
        // Nothing should happen for Android versions prior to Tiramisu.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        requestPermission();
    }
}
