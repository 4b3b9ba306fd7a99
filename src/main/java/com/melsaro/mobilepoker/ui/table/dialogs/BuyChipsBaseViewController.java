/*
 * Lets a player pick how many chips to bring to a table, then sends the buy and a status change to
 * the server. init reads the arguments bundle, works out the allowed amount range in currency
 * units, and may start a countdown that closes the dialog when time runs out. It then wires the
 * buy, cancel, min and max buttons. Subclasses supply the concrete views through the abstract
 * getters, and init uses those getters, so they must return live views by the time init runs. The
 * dialog host must call saveBundleState and cancelTimer from its own lifecycle callbacks.
 */
package com.melsaro.mobilepoker.ui.table.dialogs;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalResetPlayerRebuyDataRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.requests.BuyChipsRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.ChangePlayerStatusRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.PlayerStatus;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;
import com.melsaro.mobilepoker.util.FormattingUtil;

abstract class BuyChipsBaseViewController extends StockViewController<Void> {
    /**
     * These keys must match the ones BuyChipsDialog.makeBundle writes with its own copies of the
     * same strings.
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
    /**
     * Sentinel for "no timer requested". It is also the default when reading the saved deadline or
     * the time argument.
     */
    public static final int TIME_UNSPECIFIED = -1;

    protected String prettyMin;
    protected String prettyMax;
    protected String prettyDefault;
    /**
     * After init, min and max are amounts to add on top of moneyOnTheTable, capped by balance.
     */
    protected long min;
    protected long max;
    /**
     * Snapshot of the final min and max, used for range checks in the buy handler and by the
     * subclasses' stepping.
     */
    protected long minLimit;
    protected long maxLimit;
    protected long defaultValue;
    protected long balance;
    protected long moneyOnTheTable;
    protected long bigBlind;
    protected int tableId;
    protected CurrencyData currency;
    protected long smallBlind;
    protected long blindLow;
    protected long blindHigh;
    private long timeToBuyMilliseconds = TIME_UNSPECIFIED;
    protected boolean shouldAllowBuyUnderMinimum;
    private CountDownTimer countDownTimer;

    /**
     * Latest remaining time reported by onTick. saveBundleState turns it back into a deadline.
     */
    private long timeMilliseconds;

    public void init(Bundle arguments, Bundle savedInstanceState) {
        // The saved value is an absolute deadline; turn it back into the remaining time
        if (savedInstanceState != null) {
            // If no deadline was saved, this is skipped. A deadline already in the past gives a
            // non-positive remaining time, so no countdown is started below.
            long savedTime = savedInstanceState.getLong(BUY_CHIPS_TIME_TO_BUY_SAVED_VALUE, TIME_UNSPECIFIED);
            if (savedTime != TIME_UNSPECIFIED) {
                long timeInFuture = savedTime;
                timeToBuyMilliseconds = timeInFuture - System.currentTimeMillis();
            }
        }

        currency = (CurrencyData) arguments.getSerializable(BUY_CHIPS_CURRENCY);
        if (currency == null) {
            throw new IllegalArgumentException("Must provide currency!");
        }
        smallBlind = arguments.getLong(BUY_CHIPS_SMALL_BLIND);
        balance = arguments.getLong(BUY_CHIPS_BALANCE_EXTRA);
        tableId = arguments.getInt(BUY_CHIPS_TABLE_ID_EXTRA);
        moneyOnTheTable = arguments.getLong(BUY_CHIPS_MONEY_ON_THE_TABLE_EXTRA);
        bigBlind = arguments.getLong(BUY_CHIPS_BIG_BLIND_EXTRA);
        // The min, max and default arguments are in big blinds. For example, min 20 and max 100
        // with bigBlind 100 and 500 already on the table give min 1500 and max 9500.
        min = arguments.getLong(BUY_CHIPS_MIN_EXTRA) * bigBlind - moneyOnTheTable;
        max = arguments.getLong(BUY_CHIPS_MAX_EXTRA) * bigBlind - moneyOnTheTable;
        defaultValue = arguments.getLong(BUY_CHIPS_DEFAULT_EXTRA) * bigBlind;
        blindLow = arguments.getLong(BUY_CHIPS_BLIND_LOW);
        blindHigh = arguments.getLong(BUY_CHIPS_BLIND_HIGH);

        // This is worked out before min is capped to balance, because after the cap balance < min
        // could never hold. With balance 1200 and min 1500, a seated player gets the
        // buy-everything mode.
        shouldAllowBuyUnderMinimum = moneyOnTheTable > 0 && balance < min;

        if (min > balance) {
            min = balance;
        }

        // When the range spans one big blind, the lower bound is raised to at least one big blind.
        if (min < bigBlind && max > bigBlind) {
            min = bigBlind;
        }

        if (min < bigBlind && max < bigBlind) {
            min = bigBlind - max;
        }

        if (max > balance) {
            max = balance;
        }

        // The prefilled default never exceeds what can actually be bought.
        if (defaultValue > max) {
            defaultValue = max;
        }

        prettyMin = currency.getUserFriendlyValue(min, false);
        prettyMax = currency.getUserFriendlyValue(max, false);
        prettyDefault = currency.getUserFriendlyValue(defaultValue, false);

        // The argument is in seconds. If it is absent, -1 * 1000 = -1000, which fails the check
        // below, so no timer is started.
        if (timeToBuyMilliseconds == TIME_UNSPECIFIED) {
            long timeToBuySeconds = arguments.getLong(BUY_CHIPS_TIME_TO_BUY, TIME_UNSPECIFIED);
            timeToBuyMilliseconds = timeToBuySeconds * 1000;
        }

        if (timeToBuyMilliseconds > 0) {
            // Ticks every 500 ms, so the shown seconds value (millis / 1000) stays current.
            countDownTimer = new CountDownTimer(timeToBuyMilliseconds, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                    timeMilliseconds = millisUntilFinished;
                    getTimeToBuyText().setText(context.getString(R.string.buy_chips_time_remaining, (millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    dismiss();
                    cancel();
                }
            };
            countDownTimer.start();
        }

        minLimit = min;
        maxLimit = max;

        getButtonBuyChips().setOnClickListener(v -> {
            String chipsAmount = String.valueOf(getAddChipsValueEditText().getText()).trim();
            // In buy-everything mode the text field is ignored and the whole balance is sent.
            if (shouldAllowBuyUnderMinimum) {
                stockActivity.sendMessage(BuyChipsRequest.create(tableId, balance));
                stockActivity.sendMessage(ChangePlayerStatusRequest.create(tableId, PlayerStatus.READY.getValue()));
                dismiss();
                return;
            }

            if (TextUtils.isEmpty(chipsAmount)) {
                return;
            }
            double userValue = FormattingUtil.getValueFromString(chipsAmount);
            // The amount is rounded to the nearest unit after multiplying.
            long amount = Math.round(userValue * currency.getMultiplier());

            // Too large: the field is overwritten with the maximum, the cursor moves to the end,
            // and nothing is sent until the player presses buy again.
            if (amount > maxLimit) {
                getAddChipsValueEditText().setText(prettyMax);
                getAddChipsValueEditText().setSelection(getAddChipsValueEditText().getText().length());
                return;
            }

            // Too small: only an error is shown on the field, and the dialog stays open.
            if (amount < minLimit) {
                getAddChipsValueEditText().setError("Amount smaller than the minimum.");
            } else {
                stockActivity.sendLocalMessage(LocalResetPlayerRebuyDataRequest.create());
                stockActivity.sendMessage(BuyChipsRequest.create(tableId, amount));
                stockActivity.sendMessage(ChangePlayerStatusRequest.create(tableId, PlayerStatus.READY.getValue()));
                dismiss();
            }
        });

        getButtonCancel().setOnClickListener(v -> onButtonCancelClick());

        getButtonMax().setOnClickListener(v -> onButtonMaxClick());
        getButtonMin().setOnClickListener(v -> onButtonMinClick());
    }

    /**
     * A player who already has chips on the table goes back to READY. Otherwise, cancelling gives
     * up the seat.
     */
    protected void onButtonCancelClick() {
        stockActivity.sendLocalMessage(LocalResetPlayerRebuyDataRequest.create());
        if (moneyOnTheTable > 0) {
            stockActivity.sendMessage(ChangePlayerStatusRequest.create(tableId, PlayerStatus.READY.getValue()));
        } else {
            stockActivity.sendMessage(ChangePlayerStatusRequest.create(tableId, PlayerStatus.LEAVE_SEAT.getValue()));
        }
        dismiss();
    }

    /**
     * Fills in the maximum and clears any earlier below-minimum error.
     */
    protected void onButtonMaxClick() {
        getAddChipsValueEditText().setText(prettyMax);
        getAddChipsValueEditText().setSelection(getAddChipsValueEditText().getText().length());
        getAddChipsValueEditText().setError(null);
    }

    protected void onButtonMinClick() {
        getAddChipsValueEditText().setText(prettyMin);
        getAddChipsValueEditText().setSelection(getAddChipsValueEditText().getText().length());
        getAddChipsValueEditText().setError(null);
    }

    public void saveBundleState(Bundle outState) {
        // Stored as an absolute deadline (now plus remaining) so time that passes while the dialog
        // is recreated still counts.
        outState.putLong(BUY_CHIPS_TIME_TO_BUY_SAVED_VALUE, (System.currentTimeMillis() + timeMilliseconds));
    }

    /**
     * Safe to call more than once. The null check skips a timer that was never created or was
     * already cancelled.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    abstract View getButtonMax();

    abstract View getButtonMin();

    abstract View getButtonCancel();

    abstract PokerEditText getAddChipsValueEditText();

    abstract View getButtonBuyChips();

    abstract PokerTextView getTimeToBuyText();
}
