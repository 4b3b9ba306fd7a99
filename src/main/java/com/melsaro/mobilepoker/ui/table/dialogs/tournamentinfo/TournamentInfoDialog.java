/*
 * Shows tournament details for the table whose id makeBundle stores. The view step only caches the
 * five text views, and onGameServiceConnected fills them. It looks the table up in PokerData by
 * that id and dismisses if the table is missing or not a tournament. Otherwise it casts the
 * summaries to TournamentSummaries and formats money through the table's CurrencyData. This relies
 * on onDialogViewCreated running before onGameServiceConnected, since the latter writes to the
 * cached views.
 */
package com.melsaro.mobilepoker.ui.table.dialogs.tournamentinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * The tournament a table belongs to, as the table knows it: name, buy-in, players, blind level
 * and blinds.
 */
public class TournamentInfoDialog extends StockDialogFragment {

    private static final String TABLE_ID_KEY = "TournamentInfoDialog_table_id";

    /**
     * Cached in onDialogViewCreated and written in onGameServiceConnected.
     */
    private PokerTextView nameTextView;
    private PokerTextView buyInTextView;
    private PokerTextView playersTextView;
    private PokerTextView levelTextView;
    private PokerTextView blindsTextView;

    public static Bundle makeBundle(int tableId) {
        Bundle args = new Bundle();
        args.putInt(TABLE_ID_KEY, tableId);
        return args;
    }

    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        nameTextView = view.findViewById(R.id.tournament_info_name);
        buyInTextView = view.findViewById(R.id.tournament_info_buy_in);
        playersTextView = view.findViewById(R.id.tournament_info_players);
        levelTextView = view.findViewById(R.id.tournament_info_level);
        blindsTextView = view.findViewById(R.id.tournament_info_blinds);
        return builder.create();
    }

    /**
     * A table that is gone or not a tournament closes the dialog.
     */
    @Override
    protected void onGameServiceConnected(@NonNull PokerData pokerData) {
        super.onGameServiceConnected(pokerData);
        TableData tableData = pokerData.getTableData(getArguments().getInt(TABLE_ID_KEY));
        if (tableData == null || !tableData.isAnyTournament()) {
            dismiss();
            return;
        }
        // The cast is only reached after isAnyTournament returned true.
        TournamentSummaries tournament = (TournamentSummaries) tableData.getTableSummariesData();
        CurrencyData currency = tableData.getCurrencyData();
        nameTextView.setText(tournament.getName());
        // The entry fee uses the plain currency format, while the blinds below use the
        // tournament-aware one.
        buyInTextView.setText(getString(R.string.tournament_info_buy_in, currency.getUserFriendlyValue(tournament.getEntryFee())));
        // Format arguments are active players first, then registered players.
        playersTextView.setText(getString(R.string.tournament_info_players, tournament.getNbPlayersActive(), tournament.getNbPlayerRegistered()));
        levelTextView.setText(getString(R.string.tournament_info_level, tournament.getBlindLevel()));
        // Without blind level data the blinds line keeps whatever text the layout gave it.
        if (tournament.getBlindLevelData() != null) {
            // The big blind is derived as twice the small blind, e.g. a small blind of 50 is shown
            // as 50/100 after formatting.
            blindsTextView.setText(getString(R.string.blinds_with_amount,
                    currency.getUserFriendlyValueWitRespectToTournament(tournament.getBlindLevelData().getSmallBlindAmount()) + "/"
                            + currency.getUserFriendlyValueWitRespectToTournament(2 * tournament.getBlindLevelData().getSmallBlindAmount())));
        }
    }

    @Override
    protected int getDialogTitle() {
        return R.string.tournament_info_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_tournament_info_layout;
    }
}
