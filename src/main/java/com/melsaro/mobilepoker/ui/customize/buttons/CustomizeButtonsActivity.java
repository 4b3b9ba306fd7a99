/*
 * Hosts two button-choosing fragments, one for pre-flop and one for post-flop. A no-limit checkbox
 * and a reset button each pass their event on to both fragments. The fragments are looked up again
 * by tag on every event rather than kept in fields, so after re-creation the restored fragments
 * are the ones addressed.
 */
package com.melsaro.mobilepoker.ui.customize.buttons;

import android.os.Bundle;
import android.widget.CheckBox;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;

/**
 * Customizes the passive bet buttons of the table: the pre-flop and the post-flop slots
 * (CustomizeButtonsFragment each), for limit or no-limit games; each fragment saves its picks when
 * the limit changes and when the screen is left. Reset shows the default buttons.
 */
public class CustomizeButtonsActivity extends StockActivity {

    /**
     * The listeners find the fragments only through these tags, so each tag must be unique within
     * this activity's fragment manager.
     */
    private static final String PRE_FLOP_TAG = "CustomizeButtonsActivity_pre_flop";
    private static final String POST_FLOP_TAG = "CustomizeButtonsActivity_post_flop";

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_WITH_ACTION_BAR;
    }

    @Override
    protected String getPokerTitle() {
        return getString(R.string.customize_buttons);
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.activity_customize_buttons;
    }

    @Override
    protected void initActivityViews(ScreenOrientation screenOrientation, Bundle savedInstanceState) {
        super.initActivityViews(screenOrientation, savedInstanceState);
        // Adds the fragments only on first creation. After re-creation the fragment manager
        // restores both fragments itself, and adding them again would stack duplicates in the
        // containers.
        if (savedInstanceState == null) {
            // commitNow makes the fragments findable by tag right away, before any listener can
            // fire.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.customize_buttons_pre_flop_container, CustomizeButtonsFragment.newInstance(true), PRE_FLOP_TAG)
                    .add(R.id.customize_buttons_post_flop_container, CustomizeButtonsFragment.newInstance(false), POST_FLOP_TAG)
                    .commitNow();
        }

        CheckBox noLimitCheckBox = findViewById(R.id.customize_buttons_no_limit);
        // Checked means no-limit, and each change goes to both fragments, pre-flop first.
        noLimitCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getFragment(PRE_FLOP_TAG).updateLimit(isChecked);
            getFragment(POST_FLOP_TAG).updateLimit(isChecked);
        });
        findViewById(R.id.customize_buttons_reset).setOnClickListener(v -> {
            getFragment(PRE_FLOP_TAG).reset();
            getFragment(POST_FLOP_TAG).reset();
        });
    }

    private CustomizeButtonsFragment getFragment(String tag) {
        // findFragmentByTag returns null for a tag that has not been added yet, so this relies on
        // the commit in initActivityViews having run.
        return (CustomizeButtonsFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }
}
