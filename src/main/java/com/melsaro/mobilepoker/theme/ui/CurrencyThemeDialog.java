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
 * Tells the player that the selected currency has a theme of its own (different from the one in
 * use), with a way to the skins. In the tile lobby the theme also dresses the tables.
 */
public class CurrencyThemeDialog extends StockDialogFragment {

    private static final String KEY_THEME = "CurrencyThemeDialog_theme";
    private static final String KEY_IMAGES_ON_TABLES = "CurrencyThemeDialog_images_on_tables";

    /**
     * @param accountHasImagesOnTables true when the lobby shows the theme's images on its tables
     *                                 (the tile lobby)
     */
    public static Bundle makeBundle(PokerTheme theme, boolean accountHasImagesOnTables) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_THEME, theme);
        bundle.putBoolean(KEY_IMAGES_ON_TABLES, accountHasImagesOnTables);
        return bundle;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_message_layout;
    }

    @Override
    protected int getDialogTitle() {
        return R.string.currency_theme_title;
    }

    @Override
    protected Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        PokerTheme theme = (PokerTheme) arguments.getSerializable(KEY_THEME);
        int messageId = arguments.getBoolean(KEY_IMAGES_ON_TABLES) ? R.string.currency_theme_message_tables : R.string.currency_theme_message;
        ((TextView) containerView.findViewById(R.id.message_dialog_text)).setText(getString(messageId, theme.getName()));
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
