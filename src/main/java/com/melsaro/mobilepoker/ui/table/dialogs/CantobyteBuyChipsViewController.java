/*
 * Slider variant of the buy-chips dialog. After the shared setup in the base init, a Material
 * slider covers the range from min to max in steps of the small blind. Every slider change is
 * written into the amount field, so the base buy handler reads the slider's value. Arrow buttons
 * step the slider by one small blind within minLimit and maxLimit, and the min/max buttons also
 * move it. When min equals max, all amount controls are disabled and only that single amount can
 * be bought.
 */
package com.melsaro.mobilepoker.ui.table.dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.slider.Slider;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

public class CantobyteBuyChipsViewController extends BuyChipsBaseViewController {

    private ViewGroup btnMin;
    private ViewGroup btnMax;

    private PokerTextView timeToBuyTextView;
    private PokerTextView txtBalance;
    private PokerTextView balanceLabel;

    private PokerButton btnBuyChips;
    private PokerButton btnCancel;
    private PokerEditText addChipsValueEditText;

    private PokerTextView blindsLabel;
    private PokerTextView blindsValue;

    /**
     * The amount field stays in sync with the slider through the change listener set in init.
     */
    private Slider slider;
    private ImageView sliderLeftButton;
    private ImageView sliderRightButton;
    private PokerTextView sliderMinValue;
    private PokerTextView sliderMaxValue;

    @Override
    protected void initView() {
        blindsLabel = rootView.findViewById(R.id.blinds_label);
        blindsValue = rootView.findViewById(R.id.blinds_value);
        balanceLabel = rootView.findViewById(R.id.balanceLabel);
        txtBalance = rootView.findViewById(R.id.buy_chips_dialog_balance);

        btnCancel = rootView.findViewById(R.id.buy_chips_dialog_cancel);
        btnBuyChips = rootView.findViewById(R.id.buy_chips_dialog_buy);
        addChipsValueEditText = rootView.findViewById(R.id.buy_chips_dialog_chips_amount);
        // Clears the field's default background drawable.
        addChipsValueEditText.setBackground(null);

        sliderMinValue = rootView.findViewById(R.id.slider_min_value);
        sliderMaxValue = rootView.findViewById(R.id.slider_max_value);
        sliderLeftButton = rootView.findViewById(R.id.slider_left);
        sliderRightButton = rootView.findViewById(R.id.slider_right);

        btnMax = rootView.findViewById(R.id.buy_chips_dialog_max);
        btnMin = rootView.findViewById(R.id.buy_chips_dialog_min);

        slider = rootView.findViewById(R.id.slider);

        timeToBuyTextView = rootView.findViewById(R.id.buy_chips_dialog_time_to_buy);

        // The label texts are built from string resources with a trailing colon.
        String blindsLabelText = context.getString(R.string.blinds) + ":";
        String balanceLabelText = context.getString(R.string.tab_balance) + ":";

        blindsLabel.setText(blindsLabelText);
        balanceLabel.setText(balanceLabelText);

    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {
        super.init(arguments, savedInstanceState);

        String blindsValueText = currency.getUserFriendlyValue(blindLow) + " / " + currency.getUserFriendlyValue(blindHigh);

        blindsValue.setText(blindsValueText);

        // With a single allowed amount the slider and the amount controls are locked
        boolean nonEditableMode = min == max;

        // The Material slider requires valueFrom to be below valueTo, so with a single amount the
        // range becomes 0 to max and the thumb is pinned at max.
        slider.setValueFrom(nonEditableMode ? 0 : min);
        slider.setValueTo(max);

        // With a positive step, the Material slider requires the range and the value to fall on
        // whole steps. For example, 1500 to 9500 with small blind 50 gives 160 steps. A step of 0
        // makes the locked slider continuous.
        float stepSize = nonEditableMode ? 0 : smallBlind;

        slider.setStepSize(stepSize);

        slider.setValue(nonEditableMode ? max : defaultValue);
        // Thumb labels use the same formatting as the amount field.
        slider.setLabelFormatter(value -> currency.getUserFriendlyValue(value, false));
        slider.setEnabled(!nonEditableMode);
        slider.addOnChangeListener((slider, value, fromUser) -> {
            // Also fires on programmatic setValue calls, so the arrow and min/max buttons update
            // the text too.
            addChipsValueEditText.setText(currency.getUserFriendlyValue(value, false));
        });

        sliderLeftButton.setEnabled(!nonEditableMode);
        sliderLeftButton.setOnClickListener(v -> {
            // The float value is truncated to long. For example, from 1550 with small blind 50 and
            // minLimit 1500 the slider moves to 1500, and from 1500 the step to 1450 is ignored.
            long newValue = (long) slider.getValue() - smallBlind;
            if (newValue >= minLimit) {
                slider.setValue(newValue);
            }
        });

        sliderRightButton.setEnabled(!nonEditableMode);
        sliderRightButton.setOnClickListener(v -> {
            // Mirror of the left arrow: a step past maxLimit is ignored, not clamped.
            long newValue = (long) slider.getValue() + smallBlind;
            if (newValue <= maxLimit) {
                slider.setValue(newValue);
            }
        });

        sliderMinValue.setText(String.format("%s", prettyMin));
        // Disabled both in locked mode and when the capped range has no positive minimum.
        btnMin.setEnabled(!nonEditableMode && min > 0);

        sliderMaxValue.setText(String.format("%s", prettyMax));
        btnMax.setEnabled(!nonEditableMode && max > 0);

        txtBalance.setText(currency.getUserFriendlyValue(balance));
        addChipsValueEditText.setText(prettyDefault);
        addChipsValueEditText.setEnabled(!nonEditableMode);

        // The slider stays visible here, but the base buy handler sends the whole balance
        // regardless of its value.
        if (shouldAllowBuyUnderMinimum) {
            btnMax.setVisibility(View.INVISIBLE);
            btnMin.setVisibility(View.INVISIBLE);
            addChipsValueEditText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onButtonMaxClick() {
        super.onButtonMaxClick();
        // The slider's change listener then rewrites the field with the same formatted maximum.
        slider.setValue(maxLimit);
    }

    @Override
    protected void onButtonMinClick() {
        super.onButtonMinClick();
        // Moves the thumb to the lower limit. The change listener rewrites the field, matching
        // what the super call set.
        slider.setValue(minLimit);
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
