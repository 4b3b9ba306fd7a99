/*
 * Edits auto-rebuy settings: three tournament checkboxes stored directly in the activity's
 * LobbySettingsPreferenceStorage, and a cash-game rule made of an on/off switch, an "if" condition
 * (out of chips, or one of three spinner thresholds) and a "then" amount (table minimum, default
 * or maximum). onDialogViewCreated binds the views. initCashGamesAutoRebuy installs the listeners
 * first and then restores the saved state through AutoRebuyCashGameManager, while
 * disableThenChoices keeps the "then" buttons consistent with the chosen threshold. Nothing is
 * stored until Save, which writes both parts, sends a local message and closes the dialog.
 */
package com.melsaro.mobilepoker.ui.autoReBuy;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalAutoRebuyCashGamesRequest;
import com.melsaro.mobilepoker.storage.LobbySettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.widget.PokerCheckBox;
import com.melsaro.mobilepoker.ui.views.widget.PokerSpinner;
import com.melsaro.mobilepoker.ui.views.widget.PokerSpinner.PokerSpinnerItem;

import java.util.ArrayList;
import java.util.List;

public class AutoReBuySettingsDialog extends StockDialogFragment {
    private PokerCheckBox cashAutoRebuyOnOff;
    private RadioButton radioButtonOutOfChips;
    private RadioButton radioButtonSpinnerChoice;
    private PokerSpinner<PokerSpinner.PokerSpinnerItem> ifSpinnerChoice;
    private RadioButton radioButtonTableMin;
    private RadioButton radioButtonTableDef;
    private RadioButton radioButtonTableMax;
    /**
     * Built over its own LobbySettingsPreferenceStorage made from the context. The tournament
     * flags instead go through the activity's storage instance.
     */
    private AutoRebuyCashGameManager rebuyCashGameManager;

    @Override
    protected Dialog onDialogViewCreated(View dialogLayoutView, AlertDialog.Builder builder,
                                         Bundle savedInstanceState) {
        rebuyCashGameManager = new AutoRebuyCashGameManager(new LobbySettingsPreferenceStorage(getContext()));
        final PokerCheckBox tournamentReBuyButton = dialogLayoutView.findViewById(R.id.auto_rebuy_tournament_checkbox);
        final PokerCheckBox tournamentDoubleReBuyButton = dialogLayoutView.findViewById(R.id.auto_double_rebuy_tournament_checkbox);
        final PokerCheckBox tournamentAddOnButton = dialogLayoutView.findViewById(R.id.auto_addon_tournament_checkbox);

        cashAutoRebuyOnOff = dialogLayoutView.findViewById(R.id.cash_auto_rebuy_on_off);
        radioButtonOutOfChips = dialogLayoutView.findViewById(R.id.if_radio_button_out_of_chips);
        radioButtonSpinnerChoice = dialogLayoutView.findViewById(R.id.if_radio_button_spinner_choice);
        ifSpinnerChoice = (PokerSpinner) dialogLayoutView.findViewById(R.id.if_spinner);
        radioButtonTableMin = dialogLayoutView.findViewById(R.id.then_table_min);
        radioButtonTableDef = dialogLayoutView.findViewById(R.id.then_table_def);
        radioButtonTableMax = dialogLayoutView.findViewById(R.id.then_table_maximum);
        // Every cash-game field must be assigned before this call, because it installs listeners
        // on them and then sets their saved state.
        initCashGamesAutoRebuy();

        tournamentReBuyButton.setChecked(getStockActivity().getLobbySettingsPreferenceStorage().getAutoReBuyTournament());
        tournamentDoubleReBuyButton.setChecked(getStockActivity().getLobbySettingsPreferenceStorage().getAutoDoubleReBuyTournament());
        tournamentAddOnButton.setChecked(getStockActivity().getLobbySettingsPreferenceStorage().getAutoAddOnTournament());

        // Save persists the cash-game rule first, then the three tournament flags, then dismisses.
        // Closing the dialog any other way discards the edits.
        dialogLayoutView.findViewById(R.id.save).setOnClickListener((View v) -> {
            saveAutoRebuyCashGameChoice();
            updateAutoReBuyState(tournamentReBuyButton.isChecked());
            updateAutoDoubleReBuyState(tournamentDoubleReBuyButton.isChecked());
            updateAutoAddOnState(tournamentAddOnButton.isChecked());
            dismiss();
        });
        return builder.create();
    }

    /**
     * Listeners are installed before the saved values are applied below, so each setChecked and
     * setSelection there can trigger them. The final enableOrDisableRadioButtons call at the end
     * settles the enabled state.
     */
    private void initCashGamesAutoRebuy() {
        // The two "if" radio buttons clear each other here by hand. Choosing out of chips enables
        // all three "then" amounts.
        radioButtonOutOfChips.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                radioButtonSpinnerChoice.setChecked(false);
                radioButtonTableMin.setEnabled(true);
                radioButtonTableDef.setEnabled(true);
                radioButtonTableMax.setEnabled(true);
            }
        });
        radioButtonSpinnerChoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                radioButtonOutOfChips.setChecked(false);
                // The spinner item id is used as the threshold code, with 0, 1 and 2 built in
                // getIfSpinnerItems.
                disableThenChoices(ifSpinnerChoice.getSelectedItem().getId());
            }
        });
        ifSpinnerChoice.setOnItemSelectedListener(new PokerSpinner.OnItemSelectedListener<PokerSpinnerItem>() {
            @Override
            public void onItemSelected(int position, PokerSpinnerItem currItem) {
                // Passes the position, not the item id. The two match only because
                // getIfSpinnerItems adds ids 0, 1 and 2 in list order.
                disableThenChoices(position);
            }
        });
        cashAutoRebuyOnOff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            enableOrDisableRadioButtons(isChecked);
        });
        radioButtonOutOfChips.setText(AutoRebuyCashGameManager.RebuyIfOption.OUT_OF_CHIPS.getTextId());
        radioButtonOutOfChips.setTag(AutoRebuyCashGameManager.RebuyIfOption.OUT_OF_CHIPS.getValue());

        ifSpinnerChoice.setItems(getIfSpinnerItems());

        radioButtonTableMin.setText(AutoRebuyCashGameManager.RebuyThenOption.TABLE_MINIMUM.getTextId());
        radioButtonTableDef.setText(AutoRebuyCashGameManager.RebuyThenOption.TABLE_DEFAULT.getTextId());
        radioButtonTableMax.setText(AutoRebuyCashGameManager.RebuyThenOption.TABLE_MAXIMUM.getTextId());

        cashAutoRebuyOnOff.setChecked(rebuyCashGameManager.isRebuyCashGamesOn());
        radioButtonOutOfChips.setChecked(rebuyCashGameManager.getRebuySavedIfChoice() == AutoRebuyCashGameManager.RebuyIfOption.OUT_OF_CHIPS);
        // Any saved choice other than OUT_OF_CHIPS selects the spinner option, and
        // getSelectedSpinnerIndex then picks the matching item.
        radioButtonSpinnerChoice.setChecked(rebuyCashGameManager.getRebuySavedIfChoice() != AutoRebuyCashGameManager.RebuyIfOption.OUT_OF_CHIPS);
        ifSpinnerChoice.setSelection(getSelectedSpinnerIndex(rebuyCashGameManager));
        disableThenChoices(ifSpinnerChoice.getSelectedItem().getId());
        radioButtonTableMin.setChecked(rebuyCashGameManager.getRebuySavedThenChoice() ==
                AutoRebuyCashGameManager.RebuyThenOption.TABLE_MINIMUM);
        radioButtonTableDef.setChecked(rebuyCashGameManager.getRebuySavedThenChoice() ==
                AutoRebuyCashGameManager.RebuyThenOption.TABLE_DEFAULT);
        radioButtonTableMax.setChecked(rebuyCashGameManager.getRebuySavedThenChoice() ==
                AutoRebuyCashGameManager.RebuyThenOption.TABLE_MAXIMUM);
        // Runs last so the on/off switch overrides the enabling done by listeners fired above.
        // With rebuy off, every "if" and "then" control ends up disabled.
        enableOrDisableRadioButtons(rebuyCashGameManager.isRebuyCashGamesOn());
    }

    /**
     * Turning rebuy on re-enables everything and then reapplies the threshold limits. Without
     * that, a "then" amount blocked by the current threshold would become selectable again.
     */
    private void enableOrDisableRadioButtons(boolean isRebuyOn) {
        radioButtonOutOfChips.setEnabled(isRebuyOn);
        radioButtonSpinnerChoice.setEnabled(isRebuyOn);
        ifSpinnerChoice.setEnabled(isRebuyOn);
        radioButtonTableMin.setEnabled(isRebuyOn);
        radioButtonTableDef.setEnabled(isRebuyOn);
        radioButtonTableMax.setEnabled(isRebuyOn);
        if (isRebuyOn) {
            disableThenChoices(ifSpinnerChoice.getSelectedItem().getId());
        }
    }

    /**
     * Starts from the defaults OUT_OF_CHIPS and TABLE_MINIMUM and overrides them from the checked
     * controls. Example: spinner option checked, item 1 selected and maximum checked saves
     * FALL_UNDER_TABLE_DEFAULT and TABLE_MAXIMUM.
     */
    private void saveAutoRebuyCashGameChoice() {
        boolean isRebuyCashGamesOn = cashAutoRebuyOnOff.isChecked();
        int rebuyIfChoice = AutoRebuyCashGameManager.RebuyIfOption.OUT_OF_CHIPS.getValue();
        int rebuyThenChoice = AutoRebuyCashGameManager.RebuyThenOption.TABLE_MINIMUM.getValue();

        if (radioButtonSpinnerChoice.isChecked()) {
            // Spinner ids 0, 1 and 2 map to the same three thresholds as getIfSpinnerItems and
            // getSelectedSpinnerIndex, so all three must change together. Any other id keeps
            // OUT_OF_CHIPS.
            switch (ifSpinnerChoice.getSelectedItem().getId()) {
                case 0:
                    rebuyIfChoice = AutoRebuyCashGameManager.RebuyIfOption.FALL_UNDER_TABLE_MIN.getValue();
                    break;
                case 1:
                    rebuyIfChoice = AutoRebuyCashGameManager.RebuyIfOption.FALL_UNDER_TABLE_DEFAULT.getValue();
                    break;
                case 2:
                    rebuyIfChoice = AutoRebuyCashGameManager.RebuyIfOption.FALL_UNDER_TABLE_MAX.getValue();
                    break;
            }
        }

        // The minimum needs no branch because it is already the default.
        if (radioButtonTableDef.isChecked()) {
            rebuyThenChoice = AutoRebuyCashGameManager.RebuyThenOption.TABLE_DEFAULT.getValue();
        } else if (radioButtonTableMax.isChecked()) {
            rebuyThenChoice = AutoRebuyCashGameManager.RebuyThenOption.TABLE_MAXIMUM.getValue();
        }
        rebuyCashGameManager.setRebuyCashGamesOn(isRebuyCashGamesOn);
        rebuyCashGameManager.setRebuySavedIfChoice(rebuyIfChoice);
        rebuyCashGameManager.setRebuySavedThenChoice(rebuyThenChoice);
        // Sent only after the manager holds the new values.
        sendLocalMessage(LocalAutoRebuyCashGamesRequest.create());
    }

    /**
     * Has an effect only while the spinner option is checked. Threshold 0 enables all three
     * amounts. Threshold 1 disables the minimum and moves a checked minimum to the default.
     * Threshold 2 leaves only the maximum enabled and moves a checked minimum or default to it.
     * Other values change nothing.
     */
    private void disableThenChoices(int rebuyIfChoice) {
        if (radioButtonSpinnerChoice.isChecked()) {
            if (rebuyIfChoice == 0) {
                radioButtonTableMin.setEnabled(true);
                radioButtonTableDef.setEnabled(true);
                radioButtonTableMax.setEnabled(true);
            } else if (rebuyIfChoice == 1) {
                radioButtonTableMin.setEnabled(false);
                // The check is moved before the minimum could stay selected while disabled.
                if (radioButtonTableMin.isChecked()) {
                    radioButtonTableDef.setChecked(true);
                }
                radioButtonTableDef.setEnabled(true);
                radioButtonTableMax.setEnabled(true);
            } else if (rebuyIfChoice == 2) {
                radioButtonTableMin.setEnabled(false);
                radioButtonTableDef.setEnabled(false);
                if (radioButtonTableMin.isChecked() || radioButtonTableDef.isChecked()) {
                    radioButtonTableMax.setChecked(true);
                }
                radioButtonTableMax.setEnabled(true);
            }
        }
    }

    /**
     * The ids 0, 1 and 2 are the threshold codes read by disableThenChoices and
     * saveAutoRebuyCashGameChoice, and they equal each item's list position.
     */
    private List<PokerSpinnerItem> getIfSpinnerItems() {
        List<PokerSpinnerItem> ifSpinnerItemList = new ArrayList<>();
        ifSpinnerItemList.add(new PokerSpinnerItem(0, getString(AutoRebuyCashGameManager.RebuyIfOption.FALL_UNDER_TABLE_MIN.getTextId()),
                null));
        ifSpinnerItemList.add(new PokerSpinnerItem(1, getString(AutoRebuyCashGameManager.RebuyIfOption.FALL_UNDER_TABLE_DEFAULT.getTextId()),
                null));
        ifSpinnerItemList.add(new PokerSpinnerItem(2, getString(AutoRebuyCashGameManager.RebuyIfOption.FALL_UNDER_TABLE_MAX.getTextId()),
                null));
        return ifSpinnerItemList;
    }

    /**
     * Turns the saved "if" option into a spinner position. OUT_OF_CHIPS and any unlisted option
     * fall back to position 0.
     */
    private int getSelectedSpinnerIndex(AutoRebuyCashGameManager rebuyCashGameManager) {
        switch (rebuyCashGameManager.getRebuySavedIfChoice()) {
            case FALL_UNDER_TABLE_MIN:
                return 0;
            case FALL_UNDER_TABLE_DEFAULT:
                return 1;
            case FALL_UNDER_TABLE_MAX:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Written straight to the activity's preference storage, with no local message, unlike the
     * cash-game rule.
     */
    private void updateAutoAddOnState(boolean isChecked) {
        getStockActivity().getLobbySettingsPreferenceStorage().setAutoAddOnTournament(isChecked);
    }

    private void updateAutoReBuyState(boolean isChecked) {
        getStockActivity().getLobbySettingsPreferenceStorage().setAutoReBuyTournament(isChecked);
    }

    private void updateAutoDoubleReBuyState(boolean isChecked) {
        getStockActivity().getLobbySettingsPreferenceStorage().setAutoDoubleReBuyTournament(isChecked);
    }

    @Override
    protected int getDialogTitle() {
        return R.string.tab_cash_games;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_auto_rebuy_settings_layout;
    }
}
