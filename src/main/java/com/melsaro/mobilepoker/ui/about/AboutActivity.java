/*
 * Builds the About screen: it shows a fixed version string, shows a "what's new" link only when
 * the loaded data has version logs, and shows a demo-table link only when settings enable it.
 * initControllers configures whatsNewTextView, which initActivityViews assigns, so views must be
 * set up before controllers. Tapping the demo link sends a create request and then a
 * change-active-table request, and only after that starts the table screen.
 */
package com.melsaro.mobilepoker.ui.about;

import android.os.Bundle;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalChangeActiveTableRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalCreateDemoTableRequest;
import com.melsaro.mobilepoker.core.DemoTableManager;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.dialogs.version_changelog.VersionChangelogDialog;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.table.PokerTableActivity;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

public class AboutActivity extends StockActivity {
    /**
     * Looked up in initActivityViews and given its visibility and click handler in initControllers
     * once PokerData is available.
     */
    private PokerTextView whatsNewTextView;

    @Override
    protected void initActivityViews(ScreenOrientation screenOrientation, Bundle savedInstanceState) {
        super.initActivityViews(screenOrientation, savedInstanceState);
        PokerTextView aboutAppVersion = findViewById(R.id.aboutAppVersion);
        aboutAppVersion.setText(getString(R.string.version, "2.5.2.232"));

        whatsNewTextView = findViewById(R.id.whatsNewTextView);
    }

    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData,
                                PokerConnection pokerConnection) {
        super.initControllers(screenOrientation, pokerData, pokerConnection);
        // INVISIBLE rather than GONE, so the link keeps its layout space even when there is no
        // changelog to open.
        whatsNewTextView.setVisibility(
                pokerData.getVersionLogs().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        whatsNewTextView.setOnClickListener(view -> showPokerDialog(VersionChangelogDialog.class));

        // When the setting is off, the demo link is left with whatever visibility the layout gives
        // it and gets no click handler.
        if (pokerData.getSettings().enableDemoTable()) {
            PokerTextView openDemoTable = findViewById(R.id.openDemoTable);
            openDemoTable.setVisibility(View.VISIBLE);
            // The member id is read from pokerData when the link is tapped, not when the handler
            // is installed.
            openDemoTable.setOnClickListener(v -> openDemoTable(pokerData.getMemberProfile().getId()));
        }
    }

    /**
     * Asks for a demo table for the given member, then makes DEMO_TABLE_ID the active table. Both
     * messages are sent before PokerTableActivity is started.
     */
    private void openDemoTable(int id) {
        sendLocalMessage(LocalCreateDemoTableRequest.create(id));
        sendLocalMessage(LocalChangeActiveTableRequest.create(DemoTableManager.DEMO_TABLE_ID));
        startPokerActivity(PokerActivityCreator.create(this, PokerTableActivity.class));
    }

    @Override
    protected String getPokerTitle() {
        return getResources().getString(R.string.about);
    }

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_WITH_ACTION_BAR;
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.activity_about_layout;
    }
}
