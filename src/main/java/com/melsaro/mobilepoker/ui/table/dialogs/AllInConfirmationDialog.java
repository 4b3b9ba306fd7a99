/*
 * Asks the player to confirm an action that puts them all in, then reports the choice through an
 * AllInConfirmationDialogCallback set with setListener. makeBundle stores the Action as its string
 * value together with an amount. onDialogViewCreated compares that string with each Action's value
 * to pick which callback method to call. The callback is held only in a field and not in the
 * arguments, so when no listener is set both buttons just dismiss.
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
import com.melsaro.mobilepoker.ui.table.callbacks.AllInConfirmationDialogCallback;

public class AllInConfirmationDialog extends StockDialogFragment {

    public static final String TAG = AllInConfirmationDialog.class.getSimpleName();

    private static final String ACTION_KEY = TAG + "_action_key";
    private static final String AMOUNT_KEY = TAG + "_amount_key";

    private AllInConfirmationDialogCallback callback;

    /**
     * A null action is stored as a null string. It matches no Action in the click handlers, so
     * confirming then calls nothing.
     */
    public static Bundle makeBundle(Action action, long amount) {
        Bundle args = new Bundle();
        args.putString(ACTION_KEY, action == null ? null : action.getValue());
        args.putLong(AMOUNT_KEY, amount);

        return args;
    }

    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        String action = getArguments().getString(ACTION_KEY);
        long raiseAmount = getArguments().getLong(AMOUNT_KEY);

        // Cancel notifies the callback only for CALL_ANY_ALL_IN, through onCallAnyCanceled. For
        // RAISE and CHECK it just closes the dialog.
        view.findViewById(R.id.all_in_confirmation_dialog_cancel_button).setOnClickListener(textView -> {
            if (callback != null && Action.CALL_ANY_ALL_IN.getValue().equals(action)) {
                callback.onCallAnyCanceled();
            }
            dismiss();
        });

        // Confirm maps the stored value to one callback method. RAISE and CHECK both receive the
        // stored amount, and CALL_ANY_ALL_IN takes no amount. The dialog is dismissed in every
        // case.
        view.findViewById(R.id.all_in_confirmation_dialog_all_in_button).setOnClickListener(textView -> {
            if (callback != null) {
                if (Action.RAISE.getValue().equals(action)) {
                    callback.onRaise(raiseAmount);
                } else if (Action.CHECK.getValue().equals(action)) {
                    callback.onCheck(raiseAmount);
                } else if (Action.CALL_ANY_ALL_IN.getValue().equals(action)) {
                    callback.onCallAnyAllIn();
                }
            }
            dismiss();
        });

        return builder.create();
    }

    public void setListener(AllInConfirmationDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getDialogTitle() {
        return R.string.all_in_confirmation;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_all_in_confirmation_layout;
    }

    /**
     * Each value is the string that makeBundle stores and the click handlers compare, so the
     * values must stay distinct for the handlers to tell the actions apart.
     */
    public enum Action {
        RAISE("raise"),

        CHECK("check"),

        CALL_ANY_ALL_IN("call_any_all_in");

        private final String value;

        Action(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
