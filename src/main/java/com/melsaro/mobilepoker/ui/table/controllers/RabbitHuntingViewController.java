/*
 * Shows a rabbit hunting button when the table allows it and the user has not turned it off,
 * labels it as free or with its charge, and sends a RabbitHuntingRequest for the current hand when
 * tapped. initView binds the button and the announcement container, so it has to run before the
 * other methods. Tapping clears the table's active flag and hides the button.
 * announceRabbitHuntingRequest shows who asked for the hunt and hides the button, and resetState
 * hides both.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.requests.RabbitHuntingRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class RabbitHuntingViewController extends StockViewController<Void> {

    private PokerButton rabbitHuntingButton;
    private PokerTextView rabbitHuntingRequestedTextView;
    private View rabbitHuntingContainer;

    @Override
    protected void initView() {
        rabbitHuntingButton = rootView.findViewById(R.id.rabbitHunting);
        rabbitHuntingContainer = rootView.findViewById(R.id.rabbitHuntingContainer);
        rabbitHuntingRequestedTextView = rabbitHuntingContainer.findViewById(R.id.informationTextView);
    }

    public void handleRabbitHunting(TableData tableData) {
        String rabbitHuntingButtonText;
        boolean userHasNotDisabledRabbitHunting = !tableSettingsPreferenceStorage.getNeverRabbitHuntStatus();
        // Both conditions must hold: an active table still hides the button if the
        // never-rabbit-hunt preference is set.
        boolean isVisible = tableData.isRabbitHuntingActive() && userHasNotDisabledRabbitHunting;
        rabbitHuntingButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        int amount;
        // Any non-zero count of free requests gives the plain label, whatever the charge type.
        if (tableData.getNumberOfFreeRabbitHuntRequests() != 0) {
            rabbitHuntingButtonText = resources.getString(R.string.rabbit_hunting);
        } else {
            amount = tableData.getRabbitHuntingChargeAmount();

            // BigBlind, Emotikens and Currency all format the amount with the table's rabbit
            // hunting currency, so an amount of 50 becomes that currency's friendly text inside
            // the label; without a currency, or for any other charge type, the plain label is
            // used.
            switch (tableData.getRabbitHuntingChargeType()) {
                case BigBlind:
                case Emotikens:
                case Currency:
                    CurrencyData currency = tableData.getRabbitHuntingCurrency();
                    if (currency != null) {
                        String amountString = currency.getUserFriendlyValue(amount);
                        rabbitHuntingButtonText = resources.getString(R.string.rabbit_hunting_with_amount, amountString);
                    } else {
                        rabbitHuntingButtonText = resources.getString(R.string.rabbit_hunting);
                    }
                    break;
                default:
                    rabbitHuntingButtonText = resources.getString(R.string.rabbit_hunting);
                    break;
            }
        }

        rabbitHuntingButton.setText(rabbitHuntingButtonText);
        // The listener keeps this tableData, so the table id and hand number are read from that
        // object at click time.
        rabbitHuntingButton.setOnClickListener(view -> sendRabbitHuntingRequest(tableData));
    }

    private void sendRabbitHuntingRequest(TableData tableData) {
        uiMessageSender.sendMessage(RabbitHuntingRequest.create(
                tableData.getTableInformation().getId(),
                tableData.getTableInformation().getHandNumber()));
        // Clearing the active flag on the shared table data means a later handleRabbitHunting call
        // for the same data keeps the button hidden until the flag is set again.
        tableData.setRabbitHuntingActive(false);
        AndroidUtil.hideView(rabbitHuntingButton);
    }

    public void announceRabbitHuntingRequest(PlayerData data) {
        String text = context.getString(R.string.rabbit_hunting_started_with_name, data.getName());
        SpannableString str = new SpannableString(text);
        // Only the first data.getName().length() characters are coloured, which matches the name
        // only when the formatted string starts with it.
        str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.accent)), 0, data.getName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        rabbitHuntingRequestedTextView.setText(str);
        rabbitHuntingContainer.setVisibility(View.VISIBLE);
        rabbitHuntingButton.setVisibility(View.GONE);
    }

    public void resetState() {
        AndroidUtil.hideView(rabbitHuntingContainer);
        AndroidUtil.hideView(rabbitHuntingButton);
    }
}
