/*
 * Shown when the balance cannot cover a table's minimum buy-in. makeBundle packs the formatted
 * minimum and the table id, and onDialogViewCreated reads them back to fill the message and to
 * address the leave-seat request. Both buttons send that request through leaveSeat and then
 * dismiss; the deposit button also opens the cashier screen in between.
 */
package com.melsaro.mobilepoker.ui.table.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.ChangePlayerStatusRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.PlayerStatus;
import com.melsaro.mobilepoker.ui.cashier.CashierActivity;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * The balance is too small for the table's minimum buy-in: offers the cashier. Either way the
 * seat that was taken is left, since it cannot be bought into.
 */
public class DepositNowDialog extends StockDialogFragment {

    public static final String TAG = DepositNowDialog.class.getSimpleName();

    private static final String MIN_AMOUNT_KEY = TAG + "_min_amount";
    private static final String TABLE_ID_KEY = TAG + "_table_id";

    /**
     * @param minAmountText the table's minimum buy-in, formatted
     */
    public static Bundle makeBundle(String minAmountText, int tableId) {
        Bundle args = new Bundle();
        args.putString(MIN_AMOUNT_KEY, minAmountText);
        args.putInt(TABLE_ID_KEY, tableId);
        return args;
    }

    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        // The table id is read once here and captured by both click handlers; this assumes the
        // dialog was created with arguments from makeBundle.
        int tableId = getArguments().getInt(TABLE_ID_KEY);
        PokerTextView message = view.findViewById(R.id.deposit_now_message);
        message.setText(getString(R.string.deposit_now_message, getArguments().getString(MIN_AMOUNT_KEY)));

        view.findViewById(R.id.deposit_now_deposit_button).setOnClickListener(v -> {
            // The leave-seat request goes out before the cashier activity is started, so it is
            // sent while this screen is still in front.
            leaveSeat(tableId);
            getStockActivity().startPokerActivity(PokerActivityCreator.create(getStockActivity(), CashierActivity.class));
            dismiss();
        });
        view.findViewById(R.id.deposit_now_cancel_button).setOnClickListener(v -> {
            leaveSeat(tableId);
            dismiss();
        });
        return builder.create();
    }

    private void leaveSeat(int tableId) {
        // Asks the server to set this player's status at the given table to LEAVE_SEAT, sent as
        // the enum's numeric value.
        sendMessage(ChangePlayerStatusRequest.create(tableId, PlayerStatus.LEAVE_SEAT.getValue()));
    }

    @Override
    protected boolean showCloseButton() {
        // With no close button, the two buttons are the ways out that are offered, and each of
        // them leaves the seat.
        return false;
    }

    @Override
    protected int getDialogTitle() {
        return R.string.deposit_now_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_deposit_now_layout;
    }
}
