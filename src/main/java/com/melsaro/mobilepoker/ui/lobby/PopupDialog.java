/*
 * Shows the server's popup from SettingsData: makeBundle copies its title, text and tournament id
 * into the arguments, and onDialogViewCreated reads them back to fill the dialog. A nonzero
 * tournament id shows a register button that closes this popup and opens
 * TournamentRegistrationDialog for that tournament; the OK button only closes it.
 */
package com.melsaro.mobilepoker.ui.lobby;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.ui.dialogs.TournamentRegistrationDialog;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;

/**
 * The server's announcement popup: its title and text. A popup about a tournament also offers to
 * register for it.
 */
public class PopupDialog extends StockDialogFragment {

    private static final String TITLE_ARG = "PopupDialog_title";
    private static final String TEXT_ARG = "PopupDialog_text";
    private static final String TOURNAMENT_ID_ARG = "PopupDialog_tournament_id";

    public static Bundle makeBundle(SettingsData settingsData) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_ARG, settingsData.getPopupTitle());
        bundle.putString(TEXT_ARG, settingsData.getPopupText());
        // The tournament id is stored even when zero; zero is what hides the register button
        // below.
        bundle.putInt(TOURNAMENT_ID_ARG, settingsData.getPopupIdTournament());
        return bundle;
    }

    @Override
    protected Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The title comes from the arguments at run time instead of from a title resource.
        setTitle(args.getString(TITLE_ARG));
        TextView text = containerView.findViewById(R.id.popup_dialog_text);
        text.setText(args.getString(TEXT_ARG));

        int tournamentId = args.getInt(TOURNAMENT_ID_ARG);
        View registerButton = containerView.findViewById(R.id.popup_dialog_register);
        // A tournament id of 0 hides the button; getInt also returns 0 when the key is missing, so
        // a bundle without it behaves the same.
        registerButton.setVisibility(tournamentId != 0 ? View.VISIBLE : View.GONE);
        registerButton.setOnClickListener(v -> {
            // The activity is taken before dismiss, so the registration dialog opens through a
            // reference obtained while this popup was still showing.
            StockActivity activity = getStockActivity();
            dismiss();
            activity.showPokerDialog(TournamentRegistrationDialog.class, TournamentRegistrationDialog.makeBundle(tournamentId, true, false));
        });
        containerView.findViewById(R.id.popup_dialog_ok).setOnClickListener(v -> dismiss());
        return alertDialogBuilder.create();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_popup_layout;
    }
}
