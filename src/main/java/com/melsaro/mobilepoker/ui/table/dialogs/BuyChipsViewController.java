/*
 * Plain variant of the buy-chips dialog. initView looks up the buttons, amount field and labels.
 * init runs the shared setup first, then labels the min and max buttons with their formatted
 * amounts, shows the balance and prefills the default amount. In buy-everything mode, the amount
 * field and min/max buttons are replaced by a message naming the whole balance.
 */
package com.melsaro.mobilepoker.ui.table.dialogs;

import android.os.Bundle;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

public class BuyChipsViewController extends BuyChipsBaseViewController {

    private PokerButton btnMin;
    private PokerButton btnMax;

    private PokerTextView timeToBuyTextView;
    private PokerTextView txtBalance;

    private PokerButton btnBuyChips;
    private PokerButton btnCancel;
    private PokerEditText addChipsValueEditText;
    /**
     * Shown only in buy-everything mode, because the base buy handler then ignores the amount
     * field.
     */
    private PokerTextView addAllTextView;

    @Override
    protected void initView() {
        timeToBuyTextView = rootView.findViewById(R.id.buy_chips_dialog_time_to_buy);
        btnMin = rootView.findViewById(R.id.buy_chips_dialog_min);
        btnMax = rootView.findViewById(R.id.buy_chips_dialog_max);
        txtBalance = rootView.findViewById(R.id.buy_chips_dialog_balance);

        btnBuyChips = rootView.findViewById(R.id.buy_chips_dialog_buy);
        btnCancel = rootView.findViewById(R.id.buy_chips_dialog_cancel);
        addChipsValueEditText = rootView.findViewById(R.id.buy_chips_dialog_chips_amount);

        addAllTextView = rootView.findViewById(R.id.buy_chips_dialog_add_all);
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {
        // super.init must run first: it computes min, max, the formatted strings and
        // shouldAllowBuyUnderMinimum, which everything below reads.
        super.init(arguments, savedInstanceState);
        btnMin.setText(String.format("%s %s", context.getString(R.string.min), prettyMin));
        // A range capped to a zero or negative balance leaves these buttons disabled.
        btnMin.setEnabled(min > 0);
        btnMax.setText(String.format("%s %s", context.getString(R.string.max), prettyMax));
        btnMax.setEnabled(max > 0);
        txtBalance.setText(currency.getUserFriendlyValue(balance));
        addChipsValueEditText.setText(prettyDefault);
        if (shouldAllowBuyUnderMinimum) {
            // INVISIBLE rather than GONE keeps the buttons' space in the layout, while the field
            // collapses.
            btnMax.setVisibility(View.INVISIBLE);
            btnMin.setVisibility(View.INVISIBLE);
            addChipsValueEditText.setVisibility(View.GONE);
            addAllTextView.setVisibility(View.VISIBLE);
            String userFriendlyValue = currency.getUserFriendlyValue(balance);
            addAllTextView.setText(context.getString(R.string.add_amount_to_table, userFriendlyValue));
        }
    }

    @Override
    View getButtonMax() {
        return btnMax;
    }

    @Override
    View getButtonMin() {
        return btnMin;
    }

    @Override
    View getButtonCancel() {
        return btnCancel;
    }

    @Override
    PokerEditText getAddChipsValueEditText() {
        return addChipsValueEditText;
    }

    @Override
    View getButtonBuyChips() {
        return btnBuyChips;
    }

    @Override
    PokerTextView getTimeToBuyText() {
        return timeToBuyTextView;
    }

}
