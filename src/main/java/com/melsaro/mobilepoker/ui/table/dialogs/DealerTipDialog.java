package com.melsaro.mobilepoker.ui.table.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;

/**
 * Says how tipping the dealer works at this table; it closes by itself when the dealer's tip
 * status arrives.
 */
public class DealerTipDialog extends StockDialogFragment {

    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.dealer_tip_ok_button).setOnClickListener(v -> dismiss());
        return builder.create();
    }

    @Override
    protected int getDialogTitle() {
        return R.string.dealer_tip_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_dealer_tip_layout;
    }
}
