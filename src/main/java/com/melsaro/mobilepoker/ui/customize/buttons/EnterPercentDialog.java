/*
 * Dialog fragment that asks for a post-flop bet percent from 10 to 90, prefilled from the
 * arguments built by makeBundle. OK validates the text, saves the fraction under the button id
 * through CustomizePreferences, reports INDEX and closes. Cancel reports PREVIOUS_INDEX and closes
 * without saving. Both reports carry the spinner tag and reach the caller only if setListener was
 * called.
 */
package com.melsaro.mobilepoker.ui.customize.buttons;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

public class EnterPercentDialog extends StockDialogFragment {

    public interface OnDismissListener {
        void onClose(String spinnerTag, int selectedValue);
    }

    public static String TAG = "EnterPercentDialog";

    /**
     * Every argument key is prefixed with TAG so it stays distinct from keys that other fragments
     * use.
     */
    private static final String SPINNER_TAG = TAG + "_spinner_tag";
    private static final String PREVIOUS_INDEX = TAG + "_previous_index";
    private static final String INDEX = TAG + "_index";
    private static final String BUTTON_ID = TAG + "_button_id";
    private static final String CURRENT_VALUE = TAG + "_current_value";

    private EnterPercentDialog.OnDismissListener onDismissListener;

    /**
     * Stores the multiplier as a whole percent because the field edits integers. For example, 0.35
     * becomes 35 and 0.289 rounds to 29.
     */
    public static Bundle makeBundle(String spinnerTag, int previousIndex, int index, int id, double value) {
        Bundle b = new Bundle();
        b.putString(SPINNER_TAG, spinnerTag);
        b.putInt(PREVIOUS_INDEX, previousIndex);
        b.putInt(INDEX, index);
        b.putInt(BUTTON_ID, id);
        b.putInt(CURRENT_VALUE, (int) Math.round(value * 100));
        return b;
    }

    @Override
    protected Dialog onDialogViewCreated(View dialogLayout, AlertDialog.Builder builder, Bundle savedInstanceState) {
        // get arguments
        final Bundle args = getArguments();
        final int currentValue = args.getInt(CURRENT_VALUE);
        // init views
        final PokerEditText percentValueET = dialogLayout.findViewById(R.id.percent_value_edit_text);
        // Only a positive percent is shown. Zero, which is also what getInt returns for a missing
        // key, or a negative value leaves the field empty.
        if (currentValue > 0) percentValueET.setText(String.valueOf(currentValue));
        final PokerButton okButton = dialogLayout.findViewById(R.id.enter_percent_ok_button);
        final PokerButton cancelButton = dialogLayout.findViewById(R.id.enter_percent_cancel_button);
        // setup listeners
        okButton.setOnClickListener(v -> {
            String valueStr = percentValueET.getNonNullText();
            // Saves first, then reports INDEX. The listener is null-checked here, as it may
            // not be set after the dialog is recreated.
            if (validate(valueStr)) {
                CustomizePreferences.putPostFlopButtonPercent(getContext(), getValue(valueStr), args.getInt(BUTTON_ID));
                if (onDismissListener != null) {
                    onDismissListener.onClose(args.getString(SPINNER_TAG), args.getInt(INDEX));
                }
                dismiss();
            } else {
                // Invalid input keeps the dialog open with an error so the user can correct it.
                percentValueET.setError(getString(R.string.enter_form_10_to_90_percent));
            }
        });
        // Cancel saves nothing and reports the index held before this dialog opened.
        cancelButton.setOnClickListener(v -> {
            if (onDismissListener != null) {
                onDismissListener.onClose(args.getString(SPINNER_TAG), args.getInt(PREVIOUS_INDEX));
            }
            dismiss();
        });
        // return dialog
        return builder.create();
    }

    private double getValue(String valueStr) {
        // Called only after validate succeeds, so the parse cannot fail; for example, "35" becomes
        // 0.35.
        return Integer.parseInt(valueStr) / 100.0;
    }

    /**
     * Accepts 10 through 90 inclusive. Empty or non-numeric text throws inside the parse and
     * returns false.
     */
    private boolean validate(String valueStr) {
        try {
            int value = Integer.parseInt(valueStr);
            return value >= 10 && value <= 90;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public void setListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    protected int getDialogTitle() {
        return R.string.button_percent;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_enter_percent_layout;
    }
}
