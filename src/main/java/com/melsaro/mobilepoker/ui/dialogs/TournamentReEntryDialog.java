/*
 * Offers a player the chance to re-enter a tournament, showing the tournament name as the title
 * and the re-entry price. show reuses an instance already found under TAG and shows it only if it
 * is not yet added, so a call while an instance is added shows nothing new. The dialog cannot be
 * cancelled. Pressing re-enter sends a registration request for the stored tournament id and
 * closes the dialog.
 */
package com.melsaro.mobilepoker.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.requests.TournamentRegistrationRequest;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.PokerLog;
import com.melsaro.mobilepoker.util.TournamentUtil;

public class TournamentReEntryDialog extends StockDialogFragment {
    private static final String TAG = "TournamentReEntryDialog";

    private static final String TOURNAMENT_ID = "tournament_id";
    private static final String TOURNAMENT_NAME = "tournament_name";
    private static final String FORMATTED_ENTRY_FEE = "formatted_entry_fee";

    public static void show(FragmentManager fragmentManager, TournamentSummaries tournament, CurrencyData currencyData) {
        TournamentReEntryDialog dialog = (TournamentReEntryDialog) fragmentManager.findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = new TournamentReEntryDialog();
        }
        dialog.setCancelable(false);
        if (!dialog.isAdded()) {
            Bundle b = new Bundle();
            b.putInt(TOURNAMENT_ID, tournament.getId());
            b.putString(TOURNAMENT_NAME, tournament.getName());
            // The price text is the buy-in title built from the entry fee and the house fee
            // percentage, formatted once here so the dialog itself needs no currency data.
            String formatedBuyInTitle = TournamentUtil.getBuyInTitle(currencyData, tournament.getEntryFee(), tournament.getHouseFeePercentage());
            b.putString(FORMATTED_ENTRY_FEE, formatedBuyInTitle);
            dialog.setArguments(b);

            try {
                // Any exception thrown while showing is logged instead of propagated, so the
                // caller carries on and no dialog appears.
                dialog.show(fragmentManager, TAG);
            } catch (Exception e) {
                PokerLog.e(TAG, "Error while creating dialog: ", e);
            }
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.dialog_tournament_re_entry_layout;
    }

    @Override
    protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, Bundle bundle) {
        PokerTextView textViewPrice = view.findViewById(R.id.tournament_re_entry_dialog_price);

        String tournamentName = getArguments().getString(TOURNAMENT_NAME);
        setTitle(tournamentName);
        String reEntryPrice = getArguments().getString(FORMATTED_ENTRY_FEE);
        textViewPrice.setText(getString(R.string.re_entry_price_with_amount, reEntryPrice));

        view.findViewById(R.id.tournament_re_entry_dialog_re_enter_button).setOnClickListener(v -> {
            // The id is read from the arguments at click time, and unlike in the registration
            // dialog the request carries no buy-in percentage.
            sendMessage(TournamentRegistrationRequest.register(getArguments().getInt(TOURNAMENT_ID)));
            dismiss();
        });
        return builder.create();
    }
}
