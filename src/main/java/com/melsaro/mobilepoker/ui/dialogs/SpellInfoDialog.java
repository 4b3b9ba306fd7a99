/*
 * Shows one bounty spell's logo and description in a dialog. The caller puts the spell variant
 * into the arguments with makeBundle, and onDialogViewCreated reads it back and looks up the
 * views. onGameServiceConnected later fills those views using the description settings from the
 * poker data, so it depends on the fields that creation stored. The layout's own close image
 * dismisses the dialog, and the base class's background, close button and logo are turned off.
 */
package com.melsaro.mobilepoker.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.SpellDescriptionUtil;

public class SpellInfoDialog extends StockDialogFragment {
    private static final String SPELL_VARIANT_KEY = "SpellVariantKey";

    private ImageView spellLogo;
    private PokerTextView spellDescription;

    private PlayerBountySpells.BountySpellVariant variant;

    /**
     * The variant is stored as a Serializable under SPELL_VARIANT_KEY, and onDialogViewCreated
     * reads it back with the same key.
     */
    public static Bundle makeBundle(PlayerBountySpells.BountySpellVariant variant) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SPELL_VARIANT_KEY, variant);
        return bundle;
    }

    @Override
    protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, Bundle savedInstanceState) {
        variant = (PlayerBountySpells.BountySpellVariant) getArguments().getSerializable(SPELL_VARIANT_KEY);
        spellLogo = view.findViewById(R.id.spell_logo_image);
        spellDescription = view.findViewById(R.id.spell_description);
        ImageView closeView = view.findViewById(R.id.close_button);
        closeView.setOnClickListener(v -> dismiss());
        return builder.create();
    }

    @Override
    protected void onGameServiceConnected(PokerData pokerData) {
        super.onGameServiceConnected(pokerData);

        spellLogo.setBackgroundResource(variant.getLogo());
        // SpellDescriptionUtil picks the text to show from the bounty spell description settings,
        // so the variant alone does not decide it.
        spellDescription.setText(SpellDescriptionUtil.resolveDescriptionBySettings(requireContext(), variant, pokerData.getSettings().getBountySpellDescriptions()));
    }

    @Override
    protected boolean shouldSetBackground() {
        return false;
    }

    @Override
    protected boolean showCloseButton() {
        return false;
    }

    @Override
    protected boolean showLogo() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_spell_info_layout;
    }
}
