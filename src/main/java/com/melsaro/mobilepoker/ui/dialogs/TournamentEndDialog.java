/*
 * Shows a player's tournament result: final position, any prize money and any bounty earned.
 * makeBundle copies everything needed from the result data into the arguments, including currency
 * strings formatted up front, so onDialogViewCreated builds the whole view from the arguments
 * alone without currency data. The raw prize and bounty numbers decide what is shown, the
 * formatted strings supply the text, and each formatted amount is colored with the accent color.
 * One button only closes the dialog; the other finishes the hosting activity and then closes it.
 */
package com.melsaro.mobilepoker.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TournamentEndResultData;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

public class TournamentEndDialog extends StockDialogFragment {
    private static final String TAG = "TournamentEndDialog";

    private static final String TOURNAMENT_END_POSITION_ENDED = TAG + "_tournament_end_position_ended";
    private static final String TOURNAMENT_END_PRIZE_WON = TAG + "_tournament_end_prize_won";
    private static final String TOURNAMENT_END_PRIZE_WON_FORMATTED = TAG + "_tournament_end_prize_won_formatted";
    private static final String TOURNAMENT_BOUNTY_EARNED = TAG + "_tournament_bounty_earned";
    private static final String TOURNAMENT_BOUNTY_EARNED_FORMATTED = TAG + "_tournament_bounty_earned_formatted";
    private static final String TOURNAMENT_IS_BOUNTY = TAG + "_tournament_is_bounty";
    private static final String TOURNAMENT_PLAYER_NAME = TAG + "_tournament_player_name";
    private static final String TOURNAMENT_AMOUNT_OF_PLAYERS = TAG + "_tournament_amount_of_players";

    /**
     * Stores both the raw and the formatted prize and bounty so the dialog can test amounts as
     * numbers yet show currency text; isBounty is kept separately because the bounty line appears
     * only when it is true.
     */
    public static Bundle makeBundle(TournamentEndResultData tournamentEndResultData, CurrencyData currencyData, boolean isBounty){
        Bundle bundle = new Bundle();
        String moneyWonString = currencyData.getUserFriendlyValue(tournamentEndResultData.getMoneyWon());
        String bountyEarnedString = currencyData.getUserFriendlyValue(tournamentEndResultData.getPlayerData().getBountyEarned());

        bundle.putInt(TOURNAMENT_END_POSITION_ENDED, tournamentEndResultData.getPosition());
        bundle.putString(TOURNAMENT_END_PRIZE_WON_FORMATTED, moneyWonString);
        bundle.putDouble(TOURNAMENT_END_PRIZE_WON, tournamentEndResultData.getMoneyWon());
        bundle.putLong(TOURNAMENT_BOUNTY_EARNED, tournamentEndResultData.getPlayerData().getBountyEarned());
        bundle.putString(TOURNAMENT_BOUNTY_EARNED_FORMATTED, bountyEarnedString);
        bundle.putBoolean(TOURNAMENT_IS_BOUNTY, isBounty);

        bundle.putString(TOURNAMENT_PLAYER_NAME, tournamentEndResultData.getPlayerData().getName());

        bundle.putInt(TOURNAMENT_AMOUNT_OF_PLAYERS, tournamentEndResultData.getNumberOfPlayers());

        return bundle;
    }

    @Override
    protected int getDialogTitle() {
        return R.string.end_of_tournament;
    }

    @Override
    protected int getLayout() {
        // Portrait and landscape use different layouts, so both must contain every view id looked
        // up in onDialogViewCreated.
        if(getOrientation().isAnyPortrait()) {
            return R.layout.dialog_tournament_end_portrait_layout;
        } else {
            return R.layout.dialog_tournament_end_landscape_layout;
        }
    }

    @Override
    protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, Bundle bundle) {
        int position = getArguments().getInt(TOURNAMENT_END_POSITION_ENDED);
        int numberOfPlayers = getArguments().getInt(TOURNAMENT_AMOUNT_OF_PLAYERS);
        // It only decides whether the bounty line is shown.
        long bountyEarned = getArguments().getLong(TOURNAMENT_BOUNTY_EARNED);
        double amountOfMoneyWon = getArguments().getDouble(TOURNAMENT_END_PRIZE_WON);
        String moneyWon = getArguments().getString(TOURNAMENT_END_PRIZE_WON_FORMATTED);
        String amountOfBountyEarned = getArguments().getString(TOURNAMENT_BOUNTY_EARNED_FORMATTED);
        String playerName = getArguments().getString(TOURNAMENT_PLAYER_NAME);
        boolean isBounty = getArguments().getBoolean(TOURNAMENT_IS_BOUNTY);

        // A player counts as a winner only when a formatted prize exists and the raw prize is
        // above zero; a prize of 0.0 hides both the won container and the prize line.
        boolean winner = moneyWon != null && amountOfMoneyWon > 0.0;

        PokerTextView finalPositionTextView = view.findViewById(R.id.tournament_end_dialog_final_position);
        PokerTextView prizeWonTextView = view.findViewById(R.id.tournament_end_dialog_prize_won);
        PokerTextView bountyWonTextView = view.findViewById(R.id.tournament_end_dialog_bounty_won);
        ViewGroup wonContainer = view.findViewById(R.id.tournament_end_dialog_won_container);

        view.findViewById(R.id.tournament_end_dialog_close).setOnClickListener(v -> TournamentEndDialog.this.dismiss());

        view.findViewById(R.id.tournament_end_dialog_go_to_loby).setOnClickListener(v -> {
            // The hosting activity is finished before the dialog is dismissed, so going to the
            // lobby closes the hosting screen as well as this dialog.
            getStockActivity().finish();
            TournamentEndDialog.this.dismiss();
        });

        wonContainer.setVisibility(winner ? View.VISIBLE : View.GONE);
        prizeWonTextView.setVisibility(winner ? View.VISIBLE : View.GONE);
        // The bounty line needs both a positive bounty and a bounty tournament; for example a
        // bounty of 0 in a bounty tournament stays hidden.
        bountyWonTextView.setVisibility(bountyEarned > 0 && isBounty ? View.VISIBLE : View.GONE);

        if (winner) {
            String text = getString(R.string.tournament_you_have_won_money, moneyWon);
            SpannableString spannableString = new SpannableString(text);
            // The formatted amount is searched for inside the localized sentence, so only that
            // substring gets the accent color wherever a translation places it.
            int startIndex = spannableString.toString().indexOf(moneyWon);
            int endIndex = startIndex + moneyWon.length();
            spannableString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.accent)), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            prizeWonTextView.setText(spannableString);
        } else {
            // With no prize line, the position line is enlarged; getDimension returns pixels,
            // hence COMPLEX_UNIT_PX.
            finalPositionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_large));
        }

        // The text is set whatever the visibility; the visibility chosen above decides whether it
        // appears.
        bountyWonTextView.setText(getBountyText(amountOfBountyEarned));
        // The position string takes name, position and player count in that order, for example 3
        // and 120 for third place out of 120 players.
        finalPositionTextView.setText(getString(R.string.tournament_position, playerName, position, numberOfPlayers));

        return builder.create();
    }

    /**
     * Builds the bounty sentence with the formatted amount highlighted; if the amount cannot be
     * found in the sentence, the text is returned without any span.
     */
    private SpannableString getBountyText(String amountOfBountyFormatted) {
        String text = getString(R.string.tournament_bounty_won_with_amount, amountOfBountyFormatted);
        SpannableString spannableString = new SpannableString(text);
        int startIndex = spannableString.toString().indexOf(amountOfBountyFormatted);

        if (startIndex != -1) {
            int endIndex = startIndex + amountOfBountyFormatted.length();
            spannableString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.accent)), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spannableString;
    }
}
