/*
 * Builds the standard launcher view: a themed background and a logo shown or hidden by a flag that
 * LauncherActivity saved from server settings.
 */
package com.melsaro.mobilepoker.ui.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

public class LauncherViewController extends StockViewController<Void> implements ILauncherViewController {
    @Override
    protected void initView() {
        Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.sign_up_bg, theme);
        rootView.findViewById(android.R.id.content).setBackground(drawable);
        int visibility = getShowLauncherLogo() ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.launcher_logo).setVisibility(visibility);
    }

    private Boolean getShowLauncherLogo() {
        SharedPreferences prefs = context.getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE);
        // Defaults to false, so the logo stays hidden until a settings response has stored the
        // flag.
        return prefs.getBoolean("launcher_logo", false);
    }
}
