/*
 * Shows a confirmation dialog for muting or unmuting a player's emoticons at a table. Every input
 * comes from the Bundle built by makeBundle. onDialogViewCreated reads the values back, fills in
 * the name, optional real name, avatar and a description whose wording follows the current mute
 * state, and wires three buttons. Confirming sends a mute or an unmute request, chosen by that
 * state. Going back reopens PlayerInfoDialog with the same arguments, so the two dialogs can pass
 * the player's data back and forth.
 */
package com.melsaro.mobilepoker.ui.table.dialogs.playerinfo;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.requests.MutePlayerEmoticonsRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.UnmutePlayerEmoticonsRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.ImageUtil;

public class MutePlayerDialog extends StockDialogFragment {

    /**
     * These keys hold the same strings as PlayerInfoDialog's keys, and each value read here is
     * forwarded unchanged on the go-back path.
     */
    private static final String PLAYER_DATA = "player_data";
    private static final String CURRENCY_DATA = "currency_data";
    private static final String AVATAR_SERVER_URL = "avatar_server_url";
    private static final String NOTE = "note";
    private static final String IS_ME = "is_me";
    private static final String NOTE_COLOR_ID = "note_color_id";
    private static final String TABLE_ID = "table_id";

    /**
     * Packs everything the dialog needs, including values it never displays (note, note colour id,
     * currency data, isMe) that it only passes back to PlayerInfoDialog. PlayerData and
     * CurrencyData are stored as Serializable.
     */
    public static Bundle makeBundle(boolean isMe, String serverURL, PlayerData playerData, String note, int noteColorId, CurrencyData currencyData, int tableId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PLAYER_DATA, playerData);
        bundle.putSerializable(CURRENCY_DATA, currencyData);
        bundle.putString(AVATAR_SERVER_URL, serverURL);
        bundle.putString(NOTE, note);
        bundle.putBoolean(IS_ME, isMe);
        bundle.putInt(NOTE_COLOR_ID, noteColorId);
        bundle.putInt(TABLE_ID, tableId);
        return bundle;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_mute_player_layout;
    }

    @Override
    protected Dialog onDialogViewCreated(View customView, AlertDialog.Builder builder, Bundle savedInstanceState) {
        // Reads back each value makeBundle stored, so the arguments must have been built by
        // makeBundle.
        PlayerData playerData = (PlayerData) getArguments().getSerializable(PLAYER_DATA);
        CurrencyData currencyData = (CurrencyData) getArguments().getSerializable(CURRENCY_DATA);
        String note = getArguments().getString(NOTE);
        int noteColorId = getArguments().getInt(NOTE_COLOR_ID);
        boolean isMe = getArguments().getBoolean(IS_ME);
        String avatarServerURL = getArguments().getString(AVATAR_SERVER_URL);
        int tableId = getArguments().getInt(TABLE_ID);

        PokerTextView playerName = customView.findViewById(R.id.mute_player_dialog_player_name);
        PokerTextView playerFullName = customView.findViewById(R.id.mute_player_dialog_player_full_name);
        PokerTextView description = customView.findViewById(R.id.mute_player_dialog_description);
        ImageView avatar = customView.findViewById(R.id.mute_player_dialog_avatar);
        // Confirm sends the toggle request and closes the dialog without reopening
        // PlayerInfoDialog.
        customView.findViewById(R.id.mute_player_dialog_confirm).setOnClickListener(view -> {
            sendRequest(playerData, tableId);
            dismiss();
        });

        customView.findViewById(R.id.mute_player_dialog_cancel).setOnClickListener(view -> dismiss());

        // Opens PlayerInfoDialog before dismissing this one. Its bundle is rebuilt from this
        // dialog's own arguments, so the note and colour shown there are the ones first passed in.
        customView.findViewById(R.id.mute_dialog_go_back).setOnClickListener(view -> {
            getStockActivity().showPokerDialog(PlayerInfoDialog.class, PlayerInfoDialog.makeBundle(isMe, avatarServerURL, playerData, note, noteColorId, currencyData, tableId));
            dismiss();
        });

        // The real-name row is hidden when the real name is null or empty.
        if (!TextUtils.isEmpty(playerData.getRealName())) {
            AndroidUtil.showView(playerFullName);
            playerFullName.setText(playerData.getRealName());
        } else {
            AndroidUtil.hideView(playerFullName);
        }
        playerName.setText(playerData.getName());
        Drawable defaultDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.avatar_default, getContext().getTheme());
        ImageUtil.setAvatarImage(playerData.getAvatar(), avatarServerURL, avatar, defaultDrawable);
        // The description's verb follows the state: an already muted player gets the unmute
        // wording and any other player the mute wording, matching the request sendRequest picks.
        description.setText(getResources().getString(R.string.mute_dialog_description, getResources().getString(playerData.isMuted() ? R.string.mute_dialog_unmute : R.string.mute_dialog_mute)));
        return builder.create();
    }

    /**
     * Chooses the request from the mute flag captured in the arguments, so it toggles relative to
     * the state at the time the dialog opened.
     */
    private void sendRequest(PlayerData playerData, int tableId) {
        if(playerData.isMuted()) {
            sendMessage(UnmutePlayerEmoticonsRequest.create(playerData.getId(), tableId));
        } else {
            sendMessage(MutePlayerEmoticonsRequest.create(playerData.getId(), tableId));
        }
    }

    /**
     * There is no logo or close button; the cancel and go-back buttons are the ways out.
     */
    @Override
    protected boolean showLogo() {
        return false;
    }

    @Override
    protected boolean showCloseButton() {
        return false;
    }
}
