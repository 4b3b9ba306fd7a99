/*
 * Builds the spell legend of a spell tournament by inflating one tournament_spell_legend_item row
 * per BountySpellVariant into the layout's container, each with the variant's icon and name.
 * Tapping a row opens SpellInfoDialog for that variant through the hosting StockActivity, and two
 * getters supply the title and layout resources.
 */
package com.melsaro.mobilepoker.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * The spell book of a spell tournament: every bounty spell with its icon and name. Tapping one
 * opens its description.
 */
public class TournamentSpellLegendDialog extends StockDialogFragment {

    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        ViewGroup container = view.findViewById(R.id.spell_legend_container);
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // Rows follow the declaration order of values(), so a new variant gets a row with no
        // change here.
        for (PlayerBountySpells.BountySpellVariant variant : PlayerBountySpells.BountySpellVariant.values()) {
            // attachToRoot is false so the row takes the container's layout params but is added
            // only once, by addView below.
            View item = inflater.inflate(R.layout.tournament_spell_legend_item, container, false);
            ImageView icon = item.findViewById(R.id.spell_legend_icon);
            PokerTextView name = item.findViewById(R.id.spell_legend_name);
            icon.setImageResource(variant.getIcon());
            name.setText(variant.getName());
            // The lambda captures this pass's variant, so each row opens the description of its
            // own spell.
            item.setOnClickListener(v -> getStockActivity().showPokerDialog(SpellInfoDialog.class, SpellInfoDialog.makeBundle(variant)));
            container.addView(item);
        }
        return builder.create();
    }

    @Override
    protected int getDialogTitle() {
        return R.string.spell_legend_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_tournament_spell_legend_layout;
    }
}
