/*
 * Builds a two-button confirmation inside the StockDialogFragment frame. Leave sends a
 * LocalLeaveTableRequest through sendLocalMessage and then dismisses, while stay only dismisses.
 * Whether the logo shows comes from the argument bundle written by makeBundle.
 */
package com.melsaro.mobilepoker.ui.table.dialogs.leavetable;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalLeaveTableRequest;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;

/**
 * Asks whether to leave the table. The branded look shows the brand's logo.
 */
public class LeaveTableDialog extends StockDialogFragment {

    private static final String IS_CANTOBYTE_KEY = "LeaveTableDialog_is_cantobyte";

    /**
     * showLogo calls getBoolean on getArguments() directly, so the fragment must be given this
     * bundle before it is shown.
     */
    public static Bundle makeBundle(boolean isCantobyte) {
        Bundle args = new Bundle();
        args.putBoolean(IS_CANTOBYTE_KEY, isCantobyte);
        return args;
    }

    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        // Leaving sends the request first and then closes; staying closes without sending
        // anything.
        view.findViewById(R.id.leave_table_dialog_leave_button).setOnClickListener(v -> {
            sendLocalMessage(LocalLeaveTableRequest.create());
            dismiss();
        });
        view.findViewById(R.id.leave_table_dialog_stay_button).setOnClickListener(v -> dismiss());
        return builder.create();
    }

    @Override
    protected boolean showLogo() {
        return getArguments().getBoolean(IS_CANTOBYTE_KEY);
    }

    @Override
    protected int getDialogTitle() {
        return R.string.leave_table_dialog_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_leave_table_layout;
    }
}
