package com.melsaro.mobilepoker.theme.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.theme.ui.changetheme.ChangeSkinActivity;
import com.melsaro.mobilepoker.ui.dialogs.MessageDialogFragment;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;

/**
 * A message about a theme, with a way to the skins (ChangeSkinActivity) or a cancel.
 */
public abstract class ThemeMessageDialog extends MessageDialogFragment {

    /**
     * The message, from the dialog's arguments.
     */
    protected abstract String getMessage(Bundle arguments);

    /**
     * The bundle the skins open with; none by default.
     */
    protected Bundle getSkinsBundle(Bundle arguments) {
        return null;
    }

    @Override
    protected Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState) {
        getMessageView(containerView).setText(getMessage(requireArguments()));
        showCancelAndPositiveButtons(containerView, R.string.change_skin, v -> {
            getStockActivity().startPokerActivity(PokerActivityCreator.create(getStockActivity(), ChangeSkinActivity.class,
                    getSkinsBundle(requireArguments())));
            dismiss();
        });
        return alertDialogBuilder.create();
    }
}
