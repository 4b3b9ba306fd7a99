package com.melsaro.mobilepoker.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;

/**
 * A dialog on dialog_message_layout: a message over one or two buttons. The subclass sets the
 * message and picks its buttons with the helpers here in onDialogViewCreated.
 */
public abstract class MessageDialogFragment extends StockDialogFragment {

    @Override
    protected int getLayout() {
        return R.layout.dialog_message_layout;
    }

    protected static TextView getMessageView(View containerView) {
        return containerView.findViewById(R.id.message_dialog_text);
    }

    /**
     * One button, OK, that closes the dialog.
     */
    protected void showOkButtonOnly(View containerView) {
        containerView.findViewById(R.id.message_dialog_negative).setVisibility(View.GONE);
        TextView okButton = containerView.findViewById(R.id.message_dialog_positive);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(v -> dismiss());
    }

    /**
     * A cancel button that closes the dialog, beside the positive button with its text and action.
     */
    protected void showCancelAndPositiveButtons(View containerView, int positiveTextId, View.OnClickListener positiveAction) {
        TextView cancelButton = containerView.findViewById(R.id.message_dialog_negative);
        cancelButton.setText(R.string.layout_cancel);
        cancelButton.setOnClickListener(v -> dismiss());
        TextView positiveButton = containerView.findViewById(R.id.message_dialog_positive);
        positiveButton.setText(positiveTextId);
        positiveButton.setOnClickListener(positiveAction);
    }
}
