/*
 * Non-cancelable dialog that explains why notification permission is needed. Its OK button calls
 * the callback, which asks for the permission again, and then closes. One instance is kept per
 * fragment manager through its tag.
 */
package com.melsaro.mobilepoker.ui.launcher;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.util.PokerLog;

public class NotificationPermissionRationaleDialog extends StockDialogFragment {
    public static final String TAG = NotificationPermissionRationaleDialog.class.getSimpleName();

    private Callback callback;

    /**
     * A null callback is rejected up front because the OK button relies on it to ask again.
     */
    public static void showDialog(FragmentManager fragmentManager, Callback callback) {
        // Thrown before any fragment work, so no dialog is shown without a way to ask again.
        if (callback == null) {
            throw new IllegalStateException("Callback must not be null.");
        }

        // An existing fragment with this tag is reused and gets the new callback, since the field
        // is not saved with the fragment.
        NotificationPermissionRationaleDialog dialog = (NotificationPermissionRationaleDialog) fragmentManager.findFragmentByTag(TAG);

        if (dialog == null) {
            dialog = new NotificationPermissionRationaleDialog();
        }

        dialog.setListener(callback);
        dialog.setCancelable(false);

        // Showing is skipped when the fragment is already added, so repeated refusals do not add a
        // second dialog.
        if (!dialog.isAdded()) {
            try {
                dialog.show(fragmentManager, TAG);
            } catch (Exception e) {
                PokerLog.e(TAG, "Error while showing dialog: ", e);
            }
        }
    }

    @Override
    protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, Bundle savedInstanceState) {
        final View buttonOk = view.findViewById(R.id.button_ok);
        buttonOk.setOnClickListener(v -> {
            // The callback runs before dismiss, so the new permission request starts while the
            // dialog is closing.
            if (callback != null) {
                callback.onDismiss();
            }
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
        return R.layout.dialog_notification_permission_layout;
    }

    private void setListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected boolean showCloseButton() {
        return false;
    }

    public interface Callback {
        void onDismiss();
    }
}
