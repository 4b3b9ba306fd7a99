package com.melsaro.mobilepoker.ui.customize.skin;

import android.os.Bundle;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;

/**
 * Customizes the table's look: the preview (CustomizeSkinPreviewFragment, which redraws what each
 * pick changes) over the lists to pick from (CustomizeSkinSelectionFragment).
 */
public class CustomizeSkinActivity extends StockActivity {

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_WITH_ACTION_BAR;
    }

    @Override
    protected String getPokerTitle() {
        return getString(R.string.customize_table);
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.activity_customize_skin;
    }

    @Override
    protected void initActivityViews(ScreenOrientation screenOrientation, Bundle savedInstanceState) {
        super.initActivityViews(screenOrientation, savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.customize_skin_preview_container, CustomizeSkinPreviewFragment.newInstance(), CustomizeSkinPreviewFragment.TAG)
                    .add(R.id.customize_skin_selection_container, CustomizeSkinSelectionFragment.newInstance(), CustomizeSkinSelectionFragment.TAG)
                    .commitNow();
        }
    }
}
