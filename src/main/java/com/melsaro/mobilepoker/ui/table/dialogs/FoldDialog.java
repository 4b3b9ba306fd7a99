/*
 * Confirms a fold when checking costs nothing. Each button passes the choice to the
 * FoldDialogCallback, if one is set, and then dismisses. The callback lives only in a field, so
 * the owner must call setFoldDialogCallback again after the dialog is created or recreated.
 */
package com.melsaro.mobilepoker.ui.table.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.table.callbacks.FoldDialogCallback;

/**
 * Asks whether to fold although a check is free; the answer goes to the callback.
 */
public class FoldDialog extends StockDialogFragment {

    /**
     * Not kept over a recreation; the game controls set it again when they set up.
     */
    private FoldDialogCallback foldDialogCallback;

    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.fold_dialog_check_button).setOnClickListener(v -> {
            // If the dialog was recreated and the callback has not been set again, the buttons
            // only close the dialog and the choice is lost.
            if (foldDialogCallback != null) {
                foldDialogCallback.check();
            }
            dismiss();
        });
        view.findViewById(R.id.fold_dialog_fold_button).setOnClickListener(v -> {
            if (foldDialogCallback != null) {
                foldDialogCallback.fold();
            }
            dismiss();
        });
        return builder.create();
    }

    /**
     * Replaces any earlier callback; passing null makes both buttons just dismiss.
     */
    public void setFoldDialogCallback(FoldDialogCallback foldDialogCallback) {
        this.foldDialogCallback = foldDialogCallback;
    }

    @Override
    protected int getDialogTitle() {
        return R.string.fold_dialog_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_fold_layout;
    }
}
