/*
 * Shows a non-focusable popup listing a player's bounty spells, one row per spell with an icon, a
 * name and a status button. initView builds the PopupWindow and finds its row container, so it has
 * to run before init, which attaches the dismiss callback to that window, and before show, which
 * fills the container. show sorts the spells, rebuilds every row and places the popup above the
 * anchor on the lobby screen or as a drop-down at the table. Clicking an enabled row reports the
 * spell variant and player index to the listener, then closes the popup.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.BountySpellDescriptionModel;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerSpell;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.SpellDescriptionUtil;

import java.util.List;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class PlayerActivationSpellPopupController extends StockViewController<Void> {

    private PopupWindow popupWindow;
    private LinearLayout container;
    /**
     * Set by init and read by row click handlers; while it is null, activations are not reported.
     */
    private SpellActivationListener listener;

    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.spell_activation_popup_layout, null);

        popupWindow =
                new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Not focusable, so the popup does not take input focus from the screen beneath it while
        // it is open.
        popupWindow.setFocusable(false);

        container = popupWindow.getContentView().findViewById(R.id.popup_spell_container);
    }

    public void init(SpellActivationListener listener) {
        this.listener = listener;
        // The lambda uses the init parameter, which shadows the field, so the dismiss callback
        // keeps the listener passed to the latest init call.
        popupWindow.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onSpellPopupWindowDismissed();
            }
        });
    }

    public boolean show(View anchor, List<BountySpellDescriptionModel> descriptionModels, List<PlayerSpell> playerSpells, boolean showStatus, boolean isLobbyScreen, int playerIndex) {
        // Rows are built from this sorted list and each click handler indexes the same list, so a
        // row's position always matches the spell it activates.
        List<PlayerSpell> spells = PlayerBountySpells.sortAllSpells(playerSpells);
        // The popup window is reused between calls, so old rows are cleared before new ones are
        // added.
        container.removeAllViews();

        // With no spells nothing is added or shown and false is returned, leaving the container
        // empty.
        if (!spells.isEmpty()) {
            for (int i = 0; i < spells.size(); i++) {
                addChildView(
                        anchor.getContext(),
                        container,
                        spells,
                        descriptionModels,
                        spells.get(i),
                        i,
                        showStatus,
                        playerIndex
                );
            }
            showPopup(anchor, isLobbyScreen);
            return true;
        }

        return false;
    }

    private void showPopup(View anchor, boolean isLobbyScreen) {
        if (isLobbyScreen) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int anchorY = location[1];
            // Negating the content height lifts the popup by its own height: an anchor top at y
            // 800 with a content height of 300 puts the popup at y 500. Before the content has
            // been measured the height is 0, and the popup top lands on the anchor top.
            int popupHeight = -popupWindow.getContentView().getHeight();
            popupWindow.showAtLocation(anchor, Gravity.TOP, 0, anchorY + popupHeight);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    private void addChildView(final Context context,
                              LinearLayout container,
                              final List<PlayerSpell> playerSpells,
                              final List<BountySpellDescriptionModel> descriptionModels,
                              PlayerSpell playerSpell,
                              final int position,
                              final boolean showStatus,
                              final int playerPosition) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the container as parent with attachToRoot false gives the item the container's
        // layout params; the next line adds it explicitly.
        View childView = inflater.inflate(R.layout.player_activation_spell_item, container, false);
        container.addView(childView);

        ImageView spellIcon = childView.findViewById(R.id.spell_icon);
        PokerTextView spellName = childView.findViewById(R.id.spell_name);
        PokerButton spellStatus = childView.findViewById(R.id.spell_action_button);

        int iconResId = PlayerBountySpells.BountySpellVariant.getIconByStatus(playerSpell.getSpellVariant(), playerSpell.getStatus());
        spellIcon.setBackgroundResource(iconResId);

        spellName.setText(SpellDescriptionUtil.resolveNameBySettings(context, playerSpell.getSpellVariant(), descriptionModels));

        // With showStatus true the status text is shown and only NO_ACTIVATED spells are
        // clickable; with it false every button stays disabled and a NO_ACTIVATED spell is
        // labelled as available.
        boolean isClickable = false;
        String textButton = "";
        if (showStatus) {
            textButton = resources.getString(playerSpell.getStatus().getTextRes()).toUpperCase();
            isClickable = playerSpell.getStatus() == PlayerBountySpells.SpellStatus.NO_ACTIVATED;
        } else {
            if (playerSpell.getStatus() == PlayerBountySpells.SpellStatus.NO_ACTIVATED) {
                textButton = resources.getString(R.string.available_spell).toUpperCase();
            } else {
                textButton = resources.getString(playerSpell.getStatus().getTextRes()).toUpperCase();
            }
        }
        spellStatus.setText(textButton);
        spellStatus.setEnabled(isClickable);

        spellStatus.setOnClickListener(v -> {
            // The guard rechecks showStatus and the spell's status when clicked, so a disabled or
            // already used spell sends nothing; dismissing after a report also fires
            // onSpellPopupWindowDismissed through the callback set in init.
            if (listener != null && playerSpells != null && playerSpells.size() > position && showStatus && playerSpells.get(position).getStatus() == PlayerBountySpells.SpellStatus.NO_ACTIVATED) {
                listener.onSpellActivation(playerSpells.get(position).getSpellVariant(), playerPosition);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * onSpellActivation receives the spell variant of the clicked row and the playerIndex given to
     * show.
     */
    public interface SpellActivationListener {
        void onSpellActivation(PlayerBountySpells.BountySpellVariant spell, int playerIndex);

        void onSpellPopupWindowDismissed();
    }
}
