package com.melsaro.mobilepoker.ui.table.controllers;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

import java.util.List;

/**
 * The portrait table's settings drawer: the profile header with the balance, which the portrait
 * screen's top bar also shows when it has room for it.
 */
public class PortraitTableSettingsViewController extends TableSettingsViewController {

    private PokerTextView balanceTextView;
    private PokerTextView topBarBalanceTextView;

    @Override
    protected void initView() {
        super.initView();
        balanceTextView = activityRootView.findViewById(R.id.navigation_item_user_balance);
        topBarBalanceTextView = activityRootView.findViewById(R.id.table_top_bar_balance);
    }

    @Override
    public void updateBalance(List<PlayerBalanceData> playersBalances, CurrencyData currencyData) {
        String balance = LandscapeTableSettingsViewController.formatBalance(playersBalances, currencyData);
        balanceTextView.setText(balance);
        if (topBarBalanceTextView != null) {
            topBarBalanceTextView.setText(balance);
        }
    }
}
