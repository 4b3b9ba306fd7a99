/*
 * Packs a promoted theme into the dialog's arguments and reads it back for the title and message;
 * the base dialog adds the button, and the skins open with no bundle because getSkinsBundle is not
 * overridden here.
 */
package com.melsaro.mobilepoker.theme.ui;

import android.os.Bundle;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerTheme;

/**
 * Announces a theme the server promotes, with a way to the skins.
 */
public class NewThemeDialog extends ThemeMessageDialog {

    private static final String KEY_THEME = "NewThemeDialog_theme";

    public static Bundle makeBundle(PokerTheme theme) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_THEME, theme);
        return bundle;
    }

    @Override
    protected int getDialogTitle() {
        return R.string.new_theme_title;
    }

    @Override
    protected String getMessage(Bundle arguments) {
        // Arguments not built by makeBundle give a null theme, and the getName call below then
        // fails.
        PokerTheme theme = (PokerTheme) arguments.getSerializable(KEY_THEME);
        return getString(R.string.new_theme_message, theme.getName());
    }
}
