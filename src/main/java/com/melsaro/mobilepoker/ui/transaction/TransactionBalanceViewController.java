package com.melsaro.mobilepoker.ui.transaction;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.core.data.PokerDataImpl;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

import java.util.List;

/**
 * The balance line above the transaction tabs: the player's cash balance in the default currency. It
 * puts its line at the top of the screen's content.
 */
public class TransactionBalanceViewController extends StockViewController<Void> {

    private PokerTextView balanceTextView;

    /**
     * The line is made once per screen; a controller made again on a later connect takes it over.
     */
    @Override
    protected void initView() {
        balanceTextView = activityRootView.findViewById(R.id.transaction_balance_text);
        if (balanceTextView == null) {
            ViewGroup content = activityRootView.findViewById(android.R.id.content);
            ViewGroup screen = (ViewGroup) content.getChildAt(0);
            balanceTextView = new PokerTextView(context);
            balanceTextView.setId(R.id.transaction_balance_text);
            int padding = Math.round(8 * resources.getDisplayMetrics().density);
            balanceTextView.setPadding(padding, padding, padding, padding);
            screen.addView(balanceTextView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Shows the player's cash balance in the default currency.
     */
    public void init(CurrencyData defaultCurrency, List<PlayerBalanceData> balances) {
        long total = 0;
        if (balances != null) {
            for (PlayerBalanceData balance : balances) {
                if (balance.getCurrency() == defaultCurrency.getId() && balance.getType() == PokerDataImpl.BALANCE_TYPE_CASH) {
                    total += balance.getValue();
                }
            }
        }
        balanceTextView.setText(resources.getString(R.string.transaction_balance, defaultCurrency.getUserFriendlyValue(total)));
    }
}
