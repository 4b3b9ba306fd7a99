/*
 * Shows one message string in a dialog inflated from a fixed layout. Callers build the fragment's
 * arguments with makeBundle, and onDialogViewCreated reads the string back under the same key and
 * puts it in the message view before creating the dialog.
 */
package com.melsaro.mobilepoker.ui.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

public class InfoDialog extends StockDialogFragment {
    public static String TAG = "InfoDialog";

    /**
     * Built from TAG, and shared by makeBundle and onDialogViewCreated, so the string written into
     * the bundle is the one read back.
     */
    private static final String MESSAGE_ARG = TAG + "_info_message";

    @Override
    protected Dialog onDialogViewCreated(View dialogView, AlertDialog.Builder builder, Bundle savedInstanceState) {
        Bundle args = getArguments();
        PokerTextView infoMessage = dialogView.findViewById(R.id.message_info_dialog);
        infoMessage.setText(args.getString(MESSAGE_ARG));
        return builder.create();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_info_layout;
    }

    public static Bundle makeBundle(String message) {
        Bundle args = new Bundle();
        args.putString(MESSAGE_ARG, message);
        return args;
    }
}
