package com.melsaro.mobilepoker.theme.ui;

import android.os.Bundle;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerTheme;
import com.melsaro.mobilepoker.theme.ui.changetheme.ChangeSkinActivity;

/**
 * Tells the player that the selected currency has a theme of its own (different from the one in
 * use), with a way to the skins. In the tile lobby the theme also dresses the tables.
 */
public class CurrencyThemeDialog extends ThemeMessageDialog {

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
    protected int getDialogTitle() {
        return R.string.currency_theme_title;
    }

    /**
     * Accepting the offer takes the theme: the skins open downloading it.
     */
    @Override
    protected Bundle getSkinsBundle(Bundle arguments) {
        return ChangeSkinActivity.makeBundle(((PokerTheme) arguments.getSerializable(KEY_THEME)).getName());
    }

    @Override
    protected String getMessage(Bundle arguments) {
        PokerTheme theme = (PokerTheme) arguments.getSerializable(KEY_THEME);
        int messageId = arguments.getBoolean(KEY_IMAGES_ON_TABLES) ? R.string.currency_theme_message_tables : R.string.currency_theme_message;
        return getString(messageId, theme.getName());
    }
}
