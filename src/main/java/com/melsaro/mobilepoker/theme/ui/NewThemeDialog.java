package com.melsaro.mobilepoker.theme.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerTheme;
import com.melsaro.mobilepoker.theme.ui.changetheme.ChangeSkinActivity;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;

/**
 * Announces a theme the server promotes, with a way to the skins.
 */
public class NewThemeDialog extends StockDialogFragment {

    private static final String KEY_THEME = "NewThemeDialog_theme";

    public static Bundle makeBundle(PokerTheme theme) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_THEME, theme);
        return bundle;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_message_layout;
    }

    @Override
    protected int getDialogTitle() {
        return R.string.new_theme_title;
    }

    @Override
    protected Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState) {
        PokerTheme theme = (PokerTheme) requireArguments().getSerializable(KEY_THEME);
        ((TextView) containerView.findViewById(R.id.message_dialog_text)).setText(getString(R.string.new_theme_message, theme.getName()));
        TextView laterButton = containerView.findViewById(R.id.message_dialog_negative);
        laterButton.setText(R.string.layout_cancel);
        laterButton.setOnClickListener(v -> dismiss());
        TextView showButton = containerView.findViewById(R.id.message_dialog_positive);
        showButton.setText(R.string.change_skin);
        showButton.setOnClickListener(v -> {
            getStockActivity().startPokerActivity(PokerActivityCreator.create(getStockActivity(), ChangeSkinActivity.class));
            dismiss();
        });
        return alertDialogBuilder.create();
    }
}
