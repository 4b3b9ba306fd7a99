package com.melsaro.mobilepoker.ui.table.controllers;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

import java.util.List;

/**
 * The landscape table's settings drawer: the profile header, with the balance in the given
 * currency under the name.
 */
public class LandscapeTableSettingsViewController extends TableSettingsViewController {

    private PokerTextView balanceTextView;

    @Override
    protected void initView() {
        super.initView();
        balanceTextView = activityRootView.findViewById(R.id.navigation_item_user_balance);
    }

    @Override
    public void updateBalance(List<PlayerBalanceData> playersBalances, CurrencyData currencyData) {
        balanceTextView.setText(formatBalance(playersBalances, currencyData));
    }

    /**
     * The balance held in that currency, formatted; 0 when the player holds none of it.
     */
    static String formatBalance(List<PlayerBalanceData> playersBalances, CurrencyData currencyData) {
        long value = 0;
        if (playersBalances != null) {
            for (PlayerBalanceData balance : playersBalances) {
                if (balance.getCurrency() == currencyData.getId()) {
                    value = balance.getValue();
                    break;
                }
            }
        }
        return currencyData.getUserFriendlyValue(value);
    }
}
