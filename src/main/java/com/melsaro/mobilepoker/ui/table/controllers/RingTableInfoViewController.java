/*
 * Controls the ring-table info button for mixed tables (variant 100) and its side-game popup.
 * initView inflates the popup once and finds the info view and banner icon in rootView, so it must
 * run before update. Each update refreshes the feature banner icon. It then either shows the info
 * view with a fresh click handler, when the seventy-two side game is enabled in the summary, or
 * dismisses the popup and hides the view. Tables of any other variant are skipped, and these views
 * keep whatever state the last update left them in.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner.FeatureBannerLocation;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.SeventyTwoSideGameSettings;
import com.melsaro.mobilepoker.feature_banner.FeatureBannerHandler;
import com.melsaro.mobilepoker.ui.dialogs.FeatureBannerDialog;
import com.melsaro.mobilepoker.ui.dialogs.lobby_ring.mix_table.MixTableDetailsDialog;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableSummariesData;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class RingTableInfoViewController extends StockViewController<Void> {

    private View tableInfoView;
    private View ringFeatureBannerInfoImage;
    /**
     * Built once in initView and reused. Each click refills its content before showing it, and
     * dismissDialogs closes it when the side game is switched off.
     */
    protected PopupWindow game72PopUpWindow;

    @Override
    protected void initView() {

        LayoutInflater popUpWindowLayoutInflate = LayoutInflater.from(context);
        View popUpWindowLayoutView = popUpWindowLayoutInflate.inflate(R.layout.game_72_info_pop_up_layout, null);
        game72PopUpWindow = new PopupWindow(popUpWindowLayoutView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Touches outside the popup close it, and because it is not focusable it does not take
        // focus or key input from the table.
        game72PopUpWindow.setOutsideTouchable(true);
        game72PopUpWindow.setFocusable(false);

        tableInfoView = rootView.findViewById(R.id.table_info_view);
        ringFeatureBannerInfoImage = rootView.findViewById(R.id.ring_feature_banner_info);
    }

    public void update(TableData tableData, FeatureBannerHandler featureBannerHandler) {
        TableSummariesData tableSummariesData = tableData.getTableSummariesData();
        // variant 100 is the mixed table game
        boolean isMixedSummariesGame = tableSummariesData.getVariant() == 100;
        if (isMixedSummariesGame) {
            // The cast assumes every variant-100 summary is a RingSummariesData; any other subtype
            // would throw ClassCastException here.
            RingSummariesData ringSummariesData = (RingSummariesData) tableSummariesData;
            boolean isSeventyTwoSideGameEnabled = ringSummariesData.getSeventyTwoSideGameSettings().isSeventyTwoSideGameEnabled();

            setFeatureBannerInfo(ringFeatureBannerInfoImage, featureBannerHandler);

            if (isSeventyTwoSideGameEnabled) {
                AndroidUtil.showView(tableInfoView);
                // The listener captures this summary, so a click always shows the data from the
                // latest update.
                setButtonListener(ringSummariesData);
            } else {
                // Closes the side-game popup if it is open, so it does not stay on screen after
                // the feature is turned off.
                dismissDialogs();
                AndroidUtil.hideView(tableInfoView);
            }
        }
    }

    private void setFeatureBannerInfo(View featureBannerInfo, FeatureBannerHandler featureBannerHandler) {
        // The banner icon is shown and clickable only while the handler has a banner for the
        // ring-table-info location. Otherwise its listener is removed and it is collapsed with
        // GONE.
        if (featureBannerHandler.hasBannerForLocation(FeatureBannerLocation.RING_TABLE_INFO)) {
            featureBannerInfo.setVisibility(View.VISIBLE);
            featureBannerInfo.setOnClickListener(v -> {
                Bundle args = FeatureBannerDialog.makeBundle(featureBannerHandler, FeatureBannerLocation.RING_TABLE_INFO);
                showPokerDialog(FeatureBannerDialog.class, args, false, FeatureBannerLocation.RING_TABLE_INFO.name());
            });
        } else {
            featureBannerInfo.setOnClickListener(null);
            featureBannerInfo.setVisibility(View.GONE);
        }
    }

    private void setButtonListener(RingSummariesData ringSummariesData) {
        tableInfoView.setOnClickListener(view -> displayRingDetails(ringSummariesData, tableInfoView));
    }

    private void displayRingDetails(RingSummariesData ringSummariesData, View view) {
        // A variant-100 summary opens the mixed-table details dialog for this table id. Otherwise,
        // and only when the side game is enabled, the popup is refilled and dropped below the
        // clicked view.
        if(ringSummariesData.getVariant() == 100) {
            Bundle args = MixTableDetailsDialog.makeBundle(ringSummariesData.getId(), false);
            showPokerDialog(MixTableDetailsDialog.class, args);
        } else if(ringSummariesData.getSeventyTwoSideGameSettings().isSeventyTwoSideGameEnabled()) {
            updateGame72Data(ringSummariesData.getName(), ringSummariesData.getSeventyTwoSideGameSettings());
            game72PopUpWindow.showAsDropDown(view);
        }
    }

    private void updateGame72Data(String tableName, SeventyTwoSideGameSettings seventyTwoSideGameSettings) {
        if (game72PopUpWindow.getContentView() != null) {
            View contentView = game72PopUpWindow.getContentView();

            final PokerTextView infoPopupTableName = contentView.findViewById(R.id.info_popup_table_name);
            infoPopupTableName.setText(tableName);

            // The multiplier is shown as a whole number of big blinds when it has no fractional
            // part, and through the float format otherwise. For example, 2.0 is passed as (int) 2
            // to amount_in_bb, while 2.5 uses amount_in_bb_float.
            final String infoPopupStakeAmount = isRoundNumber(seventyTwoSideGameSettings.getBigBlindMultiplier())
                    ? resources.getString(R.string.amount_in_bb, (int) seventyTwoSideGameSettings.getBigBlindMultiplier())
                    : resources.getString(R.string.amount_in_bb_float, seventyTwoSideGameSettings.getBigBlindMultiplier());
            final PokerTextView infoPopupStakeAmountText = contentView.findViewById(R.id.info_popup_stake_text);
            infoPopupStakeAmountText.setText(infoPopupStakeAmount);

            final PokerTextView infoPopupOffsuitAllInOnlyText = contentView.findViewById(R.id.info_popup_offsuit_only_text);
            // Each of the three rule flags is rendered as the localized yes or no string.
            infoPopupOffsuitAllInOnlyText.setText(resources.getString(seventyTwoSideGameSettings.isOffsuitOnly() ? R.string.yes : R.string.no));

            final PokerTextView infoPopupExcludeShowdownWinsText = contentView.findViewById(R.id.info_popup_exclude_showdown_wins_text);
            infoPopupExcludeShowdownWinsText.setText(resources.getString(seventyTwoSideGameSettings.isExcludeShowdownsWins() ? R.string.yes : R.string.no));

            final PokerTextView infoPopupExcludePreFlopWinsText = contentView.findViewById(R.id.info_popup_exclude_pre_flop_wins_text);
            infoPopupExcludePreFlopWinsText.setText(resources.getString(seventyTwoSideGameSettings.isExcludePreFlopWins() ? R.string.yes : R.string.no));
        }
    }

    private boolean isRoundNumber(double number) {
        // True only for finite values with no fraction. For example, 3.0 minus 3 is 0, while 3.25
        // leaves 0.25. A value beyond int range such as 3e10 casts to Integer.MAX_VALUE, leaves a
        // nonzero difference and falls to the float format.
        return number - (int) number == 0 && !Double.isNaN(number) && !Double.isInfinite(number);
    }

    private void dismissDialogs() {
        if (game72PopUpWindow != null) {
            game72PopUpWindow.dismiss();
        }
    }

}
