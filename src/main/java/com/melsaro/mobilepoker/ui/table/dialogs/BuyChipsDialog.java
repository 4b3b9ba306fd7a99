/*
 * Dialog fragment for buying chips at a ring table. makeBundle packs the table's limits, blinds,
 * currency and timer into the arguments that the view controller's init reads. isCantobyte() picks
 * both the layout and the matching controller. The fragment then forwards its lifecycle to that
 * controller: init when the view is built, saving the deadline on state save, and stopping the
 * countdown when the view is destroyed.
 */
package com.melsaro.mobilepoker.ui.table.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public class BuyChipsDialog extends StockDialogFragment {
    /**
     * Key strings duplicated from BuyChipsBaseViewController. They must stay identical, or init
     * reads zeros and a null currency.
     */
    private static final String BUY_CHIPS_MIN_EXTRA = "buy_chips_min_extra";
    private static final String BUY_CHIPS_DEFAULT_EXTRA = "buy_chips_default_extra";
    private static final String BUY_CHIPS_MAX_EXTRA = "buy_chips_max_extra";
    private static final String BUY_CHIPS_BALANCE_EXTRA = "buy_chips_balance_extra";
    private static final String BUY_CHIPS_MONEY_ON_THE_TABLE_EXTRA = "buy_chips_money_on_the_table_extra";
    private static final String BUY_CHIPS_BIG_BLIND_EXTRA = "buy_chips_big_blind_extra";
    private static final String BUY_CHIPS_TABLE_ID_EXTRA = "buy_chips_table_id_extra";
    private static final String BUY_CHIPS_TIME_TO_BUY = "buy_chips_time_to_buy";
    private static final String BUY_CHIPS_CURRENCY = "buy_chips_currency";
    private static final String BUY_CHIPS_SMALL_BLIND = "buy_chips_small_blind";
    private static final String BUY_CHIPS_BLIND_LOW = "buy_chips_blind_low";
    private static final String BUY_CHIPS_BLIND_HIGH = "buy_chips_blind_high";
    private static final String BUY_CHIPS_TIME_TO_BUY_SAVED_VALUE = "buy_chips_time_to_buy_saved_value";
    public static final int TIME_UNSPECIFIED = -1;

    private BuyChipsBaseViewController buyChipsViewController;

    /**
     * The take-seat min, default and max are stored as given (in big blinds), because the
     * controller multiplies them by the big blind. timeToBuy is in seconds. balance and
     * moneyOnTheTable must be in the same units as the currency values.
     */
    public static Bundle makeBundle(TableData mTableData, long balance, long moneyOnTheTable, long timeToBuy) {
        RingSummariesData ringTableSummariesData = (RingSummariesData) mTableData.getTableSummariesData();
        // Falls back to the summaries blind when there is no table information or its small blind
        // is 0. The result becomes the slider step in the Cantobyte variant.
        long smallBlindValue = mTableData.getTableInformation() == null || mTableData.getTableInformation().getSmallBlind() == 0 ? mTableData.getTableSummariesData().getBlind() : mTableData.getTableInformation().getSmallBlind();
        long blindLow = ringTableSummariesData.getBlind();
        long blindHigh = ringTableSummariesData.calculateBigBlind();
        Bundle b = new Bundle();
        b.putInt(BUY_CHIPS_TABLE_ID_EXTRA, mTableData.getTableInformation().getId());
        b.putLong(BUY_CHIPS_MIN_EXTRA, ringTableSummariesData.getTakeSeatMin());
        b.putLong(BUY_CHIPS_DEFAULT_EXTRA, ringTableSummariesData.getTakeSeatDefault());
        b.putLong(BUY_CHIPS_MAX_EXTRA, ringTableSummariesData.getTakeSeatMax());
        b.putLong(BUY_CHIPS_BALANCE_EXTRA, balance);
        b.putLong(BUY_CHIPS_MONEY_ON_THE_TABLE_EXTRA, moneyOnTheTable);
        b.putLong(BUY_CHIPS_BIG_BLIND_EXTRA, ringTableSummariesData.calculateBigBlind());
        b.putLong(BUY_CHIPS_TIME_TO_BUY, timeToBuy);
        b.putLong(BUY_CHIPS_SMALL_BLIND, smallBlindValue);
        b.putLong(BUY_CHIPS_BLIND_LOW, blindLow);
        b.putLong(BUY_CHIPS_BLIND_HIGH,  blindHigh);
        // A currency is required: the controller throws IllegalArgumentException if this is null.
        b.putSerializable(BUY_CHIPS_CURRENCY, mTableData.getCurrencyData());
        return b;
    }

    @Override
    protected int getLayout() {
        // The layout and the controller chosen in onDialogViewCreated must agree, because each
        // controller looks up view ids that exist only in its own layout.
        if (isCantobyte()) {
            return R.layout.dialog_cantobyte_buy_chips_layout;
        }
        return R.layout.dialog_buy_chips_layout;
    }

    @Override
    protected boolean showCloseButton() {
        return false;
    }

    @Override
    protected boolean showLogo() {
        return false;
    }

    @Override
    protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, Bundle savedInstanceState) {
        if (isCantobyte()) {
            buyChipsViewController = StockViewController.Factory.create(new CantobyteBuyChipsViewController(),
                    getStockActivity(), this, view);
        } else {
            buyChipsViewController = StockViewController.Factory.create(new BuyChipsViewController(), getStockActivity(), this, view);
        }
        // Passing savedInstanceState lets a recreated dialog resume its countdown from the saved
        // deadline instead of restarting it.
        buyChipsViewController.init(getArguments(), savedInstanceState);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the views go away, so onTick never writes to a detached text
        // view.
        buyChipsViewController.cancelTimer();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Runs after super so the controller's deadline is added to the same bundle.
        buyChipsViewController.saveBundleState(savedInstanceState);
    }
}
