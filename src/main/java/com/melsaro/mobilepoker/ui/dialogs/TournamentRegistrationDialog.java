/*
 * Lets a player register for or unregister from a tournament, showing its name, price, balance,
 * start time and ticket status, plus a choice of partial buy-in percentages when that is enabled.
 * onDialogViewCreated reads the id and mode from the arguments, finds the views and wires the
 * buttons. onGameServiceConnected then looks up the tournament in the poker data, dismisses if it
 * is unknown, and otherwise fills the views through updateTournamentInfo, so it depends on the
 * fields set at creation. A view subscription to the tournament is sent on connect and ended when
 * either button is pressed. Registering sends the chosen percentage, or 100 when no choice
 * applies.
 */
package com.melsaro.mobilepoker.ui.dialogs;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentInformationData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.requests.MTTViewRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.TournamentRegistrationRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.DateUtil;
import com.melsaro.mobilepoker.util.PokerUtil;
import com.melsaro.mobilepoker.util.TournamentUtil;

import java.text.DateFormat;
import java.util.Date;

public class TournamentRegistrationDialog extends StockDialogFragment {

    private static final String KEY_TOURNAMENT_ID = "key_tournament_id";
    private static final int NO_TOURNAMENT = -1;
    private static final String KEY_TOURNAMENT_REGISTER_UNREGISTER = "key_register_unregister";
    private static final String KEY_TOURNAMENT_PARTIAL_BUY_IN_ENABLED = "key_partial_buy_in_enabled";

    /**
     * Set in onDialogViewCreated and reused by the data lookup, the subscription requests and both
     * the register and unregister messages.
     */
    private int tournamentId;

    private PokerTextView yourBalanceTextView;
    private PokerTextView startTimeTextView;
    private ViewGroup startTimeContainer;
    private PokerTextView tournamentNameTextView;
    private PokerTextView ticketDescriptionTextView;
    private PokerTextView tournamentPriceTextView;
    private RadioGroup partialBuyInRadioGroup;
    private PokerButton register;

    public static Bundle makeBundle(int tournamentId, boolean register, boolean partialBuyInEnabled){
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TOURNAMENT_ID, tournamentId);
        bundle.putBoolean(KEY_TOURNAMENT_REGISTER_UNREGISTER, register);
        bundle.putBoolean(KEY_TOURNAMENT_PARTIAL_BUY_IN_ENABLED, partialBuyInEnabled);
        return bundle;
    }

    @Override
    protected void onGameServiceConnected(PokerData pokerData) {
        super.onGameServiceConnected(pokerData);
        // An unknown id closes the dialog at once and returns before subscribing, so there is no
        // subscription to end in that case.
        TournamentSummaries tournament = pokerData.getAnyTournamentSummaries(tournamentId);
        if(tournament == null) {
            dismiss();
            return;
        }
        subscribeForTableChanges(true);

        CurrencyData currency = pokerData.getCurrencyForId(tournament.getCurrency());
        // The balance shown is the cash balance in the tournament's own currency, formatted by
        // that currency.
        PlayerBalanceData balance = pokerData.getCashCurrencyBalance(currency.getId());
        String balanceValueFormatted = currency.getUserFriendlyValue(balance.getValue());
        updateTournamentInfo(tournament, PokerUtil.hasTicketForTournament(tournament.getTicketId(), pokerData.getTickets()), currency, balanceValueFormatted, pokerData.getMemberProfile().getId());
    }

    private void updateTournamentInfo(TournamentSummaries tournament, boolean hasValidTicket, CurrencyData currency, String playerBalance, int balanceHolderId) {
        // With a usable ticket, the ticket description appears and a ticket icon is put on the
        // right of the register button; the price is struck through unless only tickets can
        // register.
        if (hasValidTicket) {
            AndroidUtil.showView(ticketDescriptionTextView);
            if (!tournament.isRegistrationOnlyTickets()) {
                AndroidUtil.makeTextStrikeThrough(tournamentPriceTextView);
            }
            Drawable drawable;
            // When AndroidUtil.isAtLeastN() holds, the drawable comes from ResourcesCompat;
            // otherwise VectorDrawableCompat.create inflates the ticket vector.
            if (AndroidUtil.isAtLeastN()) {
                drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ticket, getContext().getTheme());
            } else {
                drawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.ticket, getContext().getTheme());
            }

            register.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            AndroidUtil.hideView(ticketDescriptionTextView);
            // Passing 0 ids clears any ticket icon left from an earlier call.
            register.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Tournaments for which isSitNGoOrSpinNGoTournament holds hide the start time; the others
        // show the parsed start date in the default locale's date-time format.
        if(tournament.isSitNGoOrSpinNGoTournament()) {
            AndroidUtil.hideView(startTimeContainer);
        } else {
            AndroidUtil.showView(startTimeContainer);
            Date startingDate = DateUtil.parseDate(tournament.getDateStarting());
            DateFormat dateTimeInstance = DateFormat.getDateTimeInstance();
            String formatedDateTime = dateTimeInstance.format(startingDate);
            startTimeTextView.setText(formatedDateTime);
        }

        yourBalanceTextView.setText(playerBalance);
        tournamentNameTextView.setText(tournament.getName());

        // In a re-entry tournament where this member's chips have reached zero, only the plain
        // buy-in title is shown; otherwise the fuller formatted title also reflects ticket-only
        // registration and a free initial buy.
        if(tournament.isReEntry() && playerDroppedOut(tournament, balanceHolderId)){
            tournamentPriceTextView.setText(TournamentUtil.getBuyInTitle(currency, tournament.getEntryFee(), tournament.getHouseFeePercentage()));
        } else {
            tournamentPriceTextView.setText(TournamentUtil.getFormattedBuyInTitle(getContext(), currency, tournament.getEntryFee(), tournament.isRegistrationOnlyTickets(), tournament.isInitialBuyFree(), tournament.getHouseFeePercentage()));
        }

        // Clearing first keeps buttons from piling up when this runs more than once.
        partialBuyInRadioGroup.removeAllViews();
        if (tournament.isVariableBuyIn()) {
            int preselectedId = 0;
            // Each entry is a percentage of the full buy-in, and the button stores it as its tag
            // so the register click can read it back.
            for (int amount : tournament.getVariableBuyInTableList()) {
                RadioButton button = new RadioButton(getContext());
                button.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                button.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                button.setTextColor(getContext().getResources().getColor(R.color.accent));
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_medium));
                button.setTag(amount);

                // Entry fee and starting chips are scaled by the percentage with truncating long
                // division, so an entry fee of 1001 at 50 gives 500 and 3000 starting chips at 50
                // give 1500. The house fee is computed as a double: entry fee times house fee
                // percentage times amount, over 100.0.
                long entryFee = tournament.getEntryFee() * (long) amount / 100;
                double houseFee = tournament.getEntryFee() * tournament.getHouseFeePercentage() * amount / 100.0;
                long startupChips = tournament.getTournamentStartupChips() * (long) amount / 100;
                button.setText(getContext().getResources().getString(
                        R.string.partial_buy_in_item_value,
                        amount,
                        currency.getUserFriendlyValue(entryFee),
                        currency.getUserFriendlyValue(houseFee),
                        startupChips));

                // The highest value seen is kept for the lookup by tag after the loop; for 25, 50
                // and 100 it ends at 100.
                if (amount > preselectedId) {
                    preselectedId = amount;
                }

                partialBuyInRadioGroup.addView(button);
            }
            // preselect the highest buy-in percentage
            ((RadioButton) partialBuyInRadioGroup.findViewWithTag(preselectedId)).setChecked(true);
        }
    }

    /**
     * Returns true only when the tournament's information data lists this member with zero or
     * fewer chips; missing information data or a member who is not listed gives false.
     */
    private boolean playerDroppedOut(TournamentSummaries tournament, int balanceHolderId){
        if(tournament.getTournamentInformationData() != null) {
            for (TournamentInformationData.Player player : tournament.getTournamentInformationData().getPlayerDataList()) {
                if (player.getIdPlayer() == balanceHolderId && player.getNbChips() <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, Bundle bundle) {
        tournamentId = getArguments().getInt(KEY_TOURNAMENT_ID, NO_TOURNAMENT);
        boolean register = getArguments().getBoolean(KEY_TOURNAMENT_REGISTER_UNREGISTER, true);
        boolean isPartialBuyInEnabled = getArguments().getBoolean(KEY_TOURNAMENT_PARTIAL_BUY_IN_ENABLED, false);
        ViewGroup partialBuyInContainer = view.findViewById(R.id.partial_buy_in_container);
        // The percentage choice is shown only when partial buy-in is enabled and the dialog is in
        // register mode, so unregistering never offers it.
        partialBuyInContainer.setVisibility((isPartialBuyInEnabled && register) ? View.VISIBLE : View.GONE);

        // The field holds the button while the local boolean of the same name holds the mode; the
        // lambdas below use the boolean.
        this.register = view.findViewById(R.id.register);
        if(register) {
            setTitle(getResources().getString(R.string.register_for_tournament));
            this.register.setText(getResources().getString(R.string.register));
        }else{
            setTitle(getResources().getString(R.string.unregister_from_tournament));
            this.register.setText(getResources().getString(R.string.unregister));
        }

        tournamentNameTextView = view.findViewById(R.id.tournamentNameTextView);
        ticketDescriptionTextView = view.findViewById(R.id.ticketDescriptionTextView);
        tournamentPriceTextView = view.findViewById(R.id.tournamentPriceTextView);
        partialBuyInRadioGroup = view.findViewById(R.id.partial_buy_in_radio_group);

        yourBalanceTextView = view.findViewById(R.id.yourBalanceTextView);
        startTimeTextView = view.findViewById(R.id.startTimeTextView);
        startTimeContainer = view.findViewById(R.id.startTimeContainer);

        view.findViewById(R.id.cancel_button).setOnClickListener(v -> {
            // Cancelling ends the subscription started in onGameServiceConnected before closing.
            subscribeForTableChanges(false);
            dismiss();
        });

        this.register.setOnClickListener(v -> {
            if(register) {
                int selectedPercent = 100;
                if (partialBuyInContainer.getVisibility() == View.VISIBLE
                        && partialBuyInRadioGroup.getCheckedRadioButtonId() != View.NO_ID) {
                    int selectedId = partialBuyInRadioGroup.getCheckedRadioButtonId();
                    // The tag is the percentage set in updateTournamentInfo, where the highest one
                    // is preselected. Without variable buy-in no button is checked and 100 stays.
                    selectedPercent = (Integer) partialBuyInRadioGroup.findViewById(selectedId).getTag();
                }
                sendMessage(TournamentRegistrationRequest.register(tournamentId, selectedPercent));
            } else {
                sendMessage(TournamentRegistrationRequest.unregister(tournamentId));
            }
            // After either request, the subscription is ended and the dialog closed.
            subscribeForTableChanges(false);
            dismiss();
        });
        // Back presses and outside touches do not close it, which leaves the two buttons as the
        // way out.
        setCancelable(false);
        return builder.create();
    }

    private void subscribeForTableChanges(boolean subscribe) {
        // The flag is sent as 1 to subscribe and 0 to unsubscribe.
        sendMessage(MTTViewRequest.create(tournamentId, subscribe ? 1 : 0));
    }

    @Override
    protected int getDialogTitle() {
        return R.string.register_for_tournament;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_tournament_registration_layout;
    }
}
