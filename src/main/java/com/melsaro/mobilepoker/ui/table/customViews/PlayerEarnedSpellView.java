package com.melsaro.mobilepoker.ui.table.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerSpell;
import com.melsaro.mobilepoker.util.AndroidUtil;

import java.util.List;

/**
 * A row with one icon per spell a bounty player earned, in the status the spell is in. Tapping
 * the row opens the spell popup (the listener is set by PlayerView).
 */
public class PlayerEarnedSpellView extends LinearLayout {

    private static final int ICON_SIZE_DP = 16;

    public PlayerEarnedSpellView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PlayerEarnedSpellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public PlayerEarnedSpellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the icons; no spells leaves the row empty.
     */
    public void show(List<PlayerSpell> playerSpells) {
        removeAllViews();
        if (playerSpells == null) {
            return;
        }
        int size = AndroidUtil.dpToPx(ICON_SIZE_DP);
        for (PlayerSpell spell : PlayerBountySpells.sortAllSpells(playerSpells)) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(PlayerBountySpells.BountySpellVariant.getIconByStatus(spell.getSpellVariant(), spell.getStatus()));
            icon.setLayoutParams(new LayoutParams(size, size));
            icon.setVisibility(View.VISIBLE);
            addView(icon);
        }
    }
}
