/*
 * Shows which bounty spell was cast and by whom, from a SpellExecutedData passed in by makeBundle.
 * onDialogViewCreated fills the logo and text, and it shows the spinner only for ROB_A_PLAYER.
 * onGameServiceConnected then looks up the table and starts the spinner with the robbed player's
 * data; the spinner's finish callback dismisses the dialog. The spell data field is set in
 * onDialogViewCreated and read in onGameServiceConnected, so the view must be created before the
 * service connects.
 */
package com.melsaro.mobilepoker.ui.table.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellExecutedData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.table.customViews.RobbedPlayerSpinnerView;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * Tells the table that a bounty spell was cast: its logo, its name and who cast it. A "rob a
 * player" spell also plays the spinner that picks the robbed player; the dialog closes when it
 * has finished.
 */
public class SpellExecutedInfoDialog extends StockDialogFragment {

    private static final String SPELL_EXECUTED_KEY = "SpellExecutedInfoDialog_spell";

    private SpellExecutedData spellExecutedData;
    private RobbedPlayerSpinnerView robbedPlayerSpinnerView;

    public static Bundle makeBundle(SpellExecutedData spellExecutedData) {
        Bundle args = new Bundle();
        args.putSerializable(SPELL_EXECUTED_KEY, spellExecutedData);
        return args;
    }

    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        spellExecutedData = (SpellExecutedData) getArguments().getSerializable(SPELL_EXECUTED_KEY);
        PlayerBountySpells.BountySpellVariant variant = spellExecutedData.getVariant();
        ImageView logo = view.findViewById(R.id.spell_executed_logo);
        PokerTextView text = view.findViewById(R.id.spell_executed_text);
        robbedPlayerSpinnerView = view.findViewById(R.id.spell_executed_robbed_spinner);

        logo.setImageResource(variant.getLogo());
        // When the caster is missing from the data, the message gets an empty name instead of
        // failing.
        String castedBy = spellExecutedData.getCastedByPlayer() != null ? spellExecutedData.getCastedByPlayer().getName() : "";
        text.setText(getString(R.string.spell_executed_by, getString(variant.getName()), castedBy));
        robbedPlayerSpinnerView.setVisibility(variant == PlayerBountySpells.BountySpellVariant.ROB_A_PLAYER ? View.VISIBLE : View.GONE);
        return builder.create();
    }

    @Override
    protected void onGameServiceConnected(@NonNull PokerData pokerData) {
        super.onGameServiceConnected(pokerData);
        // Only a rob spell that has both the robbed list and the robbed player starts the spinner.
        // In every other case the spinner gets no data and never calls back to dismiss the dialog.
        if (spellExecutedData.getVariant() != PlayerBountySpells.BountySpellVariant.ROB_A_PLAYER
                || spellExecutedData.getRobbedPlayers() == null || spellExecutedData.getRobbedPlayer() == null) {
            return;
        }
        TableData tableData = pokerData.getTableData(spellExecutedData.getTableId());
        // If the table is not known in the game data, the spinner is not started.
        if (tableData == null) {
            return;
        }
        // Passes the table's small blind and the robbed player's chip count along with the
        // candidate players. dismissIfAdded is the callback the spinner runs when it has finished.
        robbedPlayerSpinnerView.setData(this::dismissIfAdded,
                spellExecutedData.getCastedByPlayer(),
                spellExecutedData.getRobbedPlayer(),
                tableData.getCurrencyData(),
                tableData.getTableSummariesData().getBlind(),
                spellExecutedData.getRobbedPlayer().getChips(),
                pokerData.getServerConfigData().getServerHttp(),
                spellExecutedData.getRobbedPlayers());
    }

    private void dismissIfAdded() {
        // The callback may arrive after the fragment has been detached, and dismiss is skipped
        // then.
        if (isAdded()) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The spinner is reset before the superclass tears the view down, and only if the view was
        // found.
        if (robbedPlayerSpinnerView != null) {
            robbedPlayerSpinnerView.resetData();
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_spell_executed_info_layout;
    }
}
