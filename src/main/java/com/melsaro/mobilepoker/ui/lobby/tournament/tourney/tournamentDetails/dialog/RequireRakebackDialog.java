/*
 * Shows an error dialog when a tournament needs more rake than the player has paid. makeBundle
 * packs the rake amounts, the tournament id and an optional banner message into fragment
 * arguments. When the game service connects, the dialog looks up the tournament's currency. If it
 * finds one, the needed rake is formatted in that currency and shown; if not, the dialog closes
 * itself. A non-null banner message replaces the formatted text.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

public class RequireRakebackDialog extends StockDialogFragment {
    private static final String AMOUNT_OF_RAKE_PAID = "amount_of_rake_paid";
    private static final String AMOUNT_OF_RAKE_NEEDED = "amount_of_rake_needed";
    private static final String TOURNAMENT_ID = "tournament_id";
    private static final String BANNER_ERROR_MESSAGE = "banner_error_message";

    private PokerTextView errorMessageTextView;

    /**
     * Builds the arguments this dialog expects. The tournament id is used to find the currency,
     * the needed amount is formatted, and a null errorMessage means the default text is used.
     */
    public static Bundle makeBundle(long amountOfRakePaid, long amountOfRakeNeeded, int tournamentID, String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putLong(AMOUNT_OF_RAKE_PAID, amountOfRakePaid);
        bundle.putLong(AMOUNT_OF_RAKE_NEEDED, amountOfRakeNeeded);
        bundle.putInt(TOURNAMENT_ID, tournamentID);
        bundle.putString(BANNER_ERROR_MESSAGE, errorMessage);
        return bundle;
    }

    @Override
    protected void onGameServiceConnected(PokerData pokerData) {
        super.onGameServiceConnected(pokerData);

        // If the tournament summary is missing, the currency lookup is skipped and the dialog is
        // dismissed instead of showing an unformatted amount.
        PokerData data = pokerData;
        Bundle bundle = getArguments();
        TournamentSummaries summary = pokerData.getTournamentSummaries(bundle.getInt(TOURNAMENT_ID));
        CurrencyData currencyData = summary != null ? data.getCurrencyForId(summary.getCurrency()) : null;
        if (currencyData != null) {
            setupUI(currencyData);
        } else {
            dismiss();
        }
    }

    /**
     * Writes to errorMessageTextView, so it relies on onDialogViewCreated having already bound
     * that view. For example, a needed amount is formatted by the currency's getUserFriendlyValue
     * and inserted into the not-enough-rakeback string.
     */
    private void setupUI(CurrencyData currencyData) {
        long amountOfRake = getArguments().getLong(AMOUNT_OF_RAKE_NEEDED);
        String displayableRake = currencyData.getUserFriendlyValue(amountOfRake);
        String errorMessage = getContext().getString(R.string.tournament_registration_not_enough_rakeback, displayableRake);

        String bannerErrorMessage = getArguments().getString(BANNER_ERROR_MESSAGE);
        // Any non-null banner message wins, even an empty one, and the formatted rake text is then
        // discarded.
        if (bannerErrorMessage != null)  {
            errorMessage = bannerErrorMessage;
        }

        errorMessageTextView.setText(errorMessage);
    }

    @Override
    protected Dialog onDialogViewCreated(View contentView, AlertDialog.Builder builder, Bundle savedInstanceState) {
        PokerButton okButton = contentView.findViewById(R.id.ok);
        okButton.setOnClickListener(v -> dismiss());
        errorMessageTextView = contentView.findViewById(R.id.error_message);
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container);
    }

    @Override
    protected int getDialogTitle() {
        return R.string.error;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_require_rakeback_layout;
    }
}
