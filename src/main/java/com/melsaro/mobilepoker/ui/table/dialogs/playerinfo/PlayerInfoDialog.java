/*
 * Shows a player's profile at a table: name, optional real name, bounty, avatar, pro badge and a
 * book of earned spells. For other players only, it adds a mute button, a note editor and a grid
 * of note colours. onDialogViewCreated reads the makeBundle arguments, creates the spell popup
 * controller and wires every view. Colour selection lives in the adapter's item list, which is
 * replaced by fresh copies on each tap. Saving reads the selected colour back from that list and
 * sends the note and colour requests before closing. Spells chosen in the popup come back through
 * the listener methods.
 */
package com.melsaro.mobilepoker.ui.table.dialogs.playerinfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalSpellSeatChangeActivationRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;
import com.melsaro.mobilepoker.communication.server.messages.requests.SetPlayerNoteColorRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.SetPlayerNoteRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.SpellActivationRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullPlayerActivationSpellPopupController;
import com.melsaro.mobilepoker.ui.table.controllers.PlayerActivationSpellPopupController;
import com.melsaro.mobilepoker.ui.table.data.NoteColor;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerInfoDialog extends StockDialogFragment implements PlayerActivationSpellPopupController.SpellActivationListener {

    private static final String PLAYER_DATA = "player_data";
    private static final String CURRENCY_DATA = "currency_data";
    private static final String AVATAR_SERVER_URL = "avatar_server_url";
    private static final String NOTE = "note";
    private static final String IS_ME = "is_me";
    private static final String NOTE_COLOR_ID = "note_color_id";
    private static final String TABLE_ID = "table_id";
    private ImageView playerSpellBook;
    /**
     * Holds a null-object controller until onDialogViewCreated replaces it with the real one.
     */
    private PlayerActivationSpellPopupController playerActivationSpellPopupController = new NullPlayerActivationSpellPopupController();
    /**
     * The binder routes every colour cell to onBind. The cast assumes NoteColorItemHolderFactory
     * produces NoteColorItemViewHolder instances.
     */
    private final RecyclerAdapter<NoteColorUIData> noteColorAdapter = new RecyclerAdapter<>(new NoteColorItemHolderFactory(), new RecyclerViewBinder<>(
            (viewHolder, data, position) -> onBind((NoteColorItemHolderFactory.NoteColorItemViewHolder) viewHolder, data)));

    @Override
    protected int getLayout() {
        return R.layout.dialog_player_info_layout;
    }

    /**
     * Uses the same keys and values as MutePlayerDialog.makeBundle, so the two dialogs can hand
     * these arguments to each other unchanged.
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
    protected Dialog onDialogViewCreated(View customView, AlertDialog.Builder builder, Bundle savedInstanceState) {
        PlayerData playerData = (PlayerData) getArguments().getSerializable(PLAYER_DATA);
        CurrencyData currencyData = (CurrencyData) getArguments().getSerializable(CURRENCY_DATA);
        String note = getArguments().getString(NOTE);
        int noteColorId = getArguments().getInt(NOTE_COLOR_ID);
        boolean isMe = getArguments().getBoolean(IS_ME);
        String avatarServerURL = getArguments().getString(AVATAR_SERVER_URL);
        int tableId = getArguments().getInt(TABLE_ID);

        // The controller is built with this fragment and the dialog view. init then registers this
        // dialog as its listener, which routes onSpellActivation and onSpellPopupWindowDismissed
        // here.
        playerActivationSpellPopupController = StockViewController.Factory.create(new PlayerActivationSpellPopupController(), getStockActivity(), this, customView);
        playerActivationSpellPopupController.init(this);

        GridMaxRowsRecyclerView noteColorsView = customView.findViewById(R.id.player_info_dialog_player_note_colors);
        PokerTextView playerName = customView.findViewById(R.id.player_info_dialog_player_name);
        PokerTextView playerFullName = customView.findViewById(R.id.player_info_dialog_player_full_name);
        PokerTextView playerBounty = customView.findViewById(R.id.player_info_dialog_player_bounty);
        PokerEditText playerNote = customView.findViewById(R.id.player_info_dialog_player_note);
        ImageView playerMute = customView.findViewById(R.id.player_info_dialog_mute_player);
        playerMute.setVisibility(isMe ? View.GONE : View.VISIBLE);
        // Dismisses first, then opens MutePlayerDialog with the original arguments. A note typed
        // here but not saved is therefore not carried over.
        playerMute.setOnClickListener(view -> {
            dismiss();
            getStockActivity().showPokerDialog(MutePlayerDialog.class, MutePlayerDialog.makeBundle(isMe, avatarServerURL, playerData, note, noteColorId, currencyData, tableId));
        });
        ImageView avatar = customView.findViewById(R.id.player_info_dialog_avatar);
        ImageView pro_icon = customView.findViewById(R.id.player_info_dialog_player_pro_icon);
        PokerTextView pro_text = customView.findViewById(R.id.player_info_dialog_player_pro_text);
        playerSpellBook = customView.findViewById(R.id.player_info_dialog_player_earned_spell_book);
        PokerButton save = customView.findViewById(R.id.player_info_dialog_save);
        // Save appears only for other players. It sends the text from getNonNullText untrimmed,
        // while the keyboard's Done action trims it first.
        save.setVisibility(isMe ? View.GONE : View.VISIBLE);
        save.setOnClickListener(view -> onSetPlayerNote(playerData.getId(), playerNote.getNonNullText()));

        // For the current user the grid gets no layout manager or adapter items, so
        // getSelectedNoteColor finds nothing.
        setupNoteLayout(playerNote, customView, note, playerData.getId(), isMe);
        setupColorsRecyclerView(noteColorsView, noteColorId, isMe);

        if (!TextUtils.isEmpty(playerData.getRealName())) {
            AndroidUtil.showView(playerFullName);
            playerFullName.setText(playerData.getRealName());
        } else {
            AndroidUtil.hideView(playerFullName);
        }
        playerName.setText(playerData.getName());

        // The bounty line appears only for a positive bounty, formatted through currencyData.
        if (playerData.getBounty() > 0) {
            AndroidUtil.showView(playerBounty);
            String amount = currencyData.getUserFriendlyValue(playerData.getBounty());
            Spannable spannable = new SpannableString(getString(R.string.bounty_colon_with_amount, amount));
            int color = getResources().getColor(R.color.accent);
            // The accent runs from just after the first colon to the end, so for a text such as
            // "Bounty: 1.5K" only " 1.5K" is coloured. With no colon, indexOf returns -1 and the
            // whole text is coloured.
            spannable.setSpan(new ForegroundColorSpan(color), spannable.toString().indexOf(":") + 1, spannable.toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            playerBounty.setText(spannable);
        } else {
            AndroidUtil.hideView(playerBounty);
        }

        Drawable defaultDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.avatar_default, getContext().getTheme());
        ImageUtil.setAvatarImage(playerData.getAvatar(), avatarServerURL, avatar, defaultDrawable);
        // The pro icon and the pro text always share one visibility.
        pro_icon.setVisibility(playerData.isProPlayer() ? View.VISIBLE : View.GONE);
        pro_text.setVisibility(playerData.isProPlayer() ? View.VISIBLE : View.GONE);

        // The spell book is shown only when the player has spell data with at least one earned
        // spell. The click handler below reads getPlayerSpells without a null check of its own.
        boolean hideEarnedSpellIcon = playerData.getPlayerSpells() == null || playerData.getPlayerSpells().getEarnedSpells().isEmpty();
        playerSpellBook.setVisibility(hideEarnedSpellIcon ? View.GONE : View.VISIBLE);
        playerSpellBook.setOnClickListener(view -> {
            // The icon switches to on only when show reports that the popup opened;
            // onSpellPopupWindowDismissed switches it back off.
            if (playerActivationSpellPopupController.show(playerSpellBook, playerData.getPlayerSpells().getBountySpellDescriptions(), playerData.getPlayerSpells().getEarnedSpells(), isMe, false, tableId)) {
                playerSpellBook.setImageResource(R.drawable.spell_button_on);
            }
        });
        return builder.create();
    }

    @Override
    public void onSpellActivation(PlayerBountySpells.BountySpellVariant bountySpellVariant, int tableId) {
        // Six variants go to the server as a SpellActivationRequest for the table. ROTATE_SEATS is
        // sent as a local request with true instead. Any other variant falls through and sends
        // nothing.
        switch (bountySpellVariant) {
            case SKIP_BLIND_ONCE:
            case SUDDEN_DEATH:
            case IMMUNITY:
            case SCAN_SPELLS:
            case RESURRECTION:
            case ROB_A_PLAYER:
                sendMessage(SpellActivationRequest.createSpell(bountySpellVariant, tableId));
                break;
            case ROTATE_SEATS:
                sendLocalMessage(LocalSpellSeatChangeActivationRequest.create(tableId, true));
                break;
        }
    }

    @Override
    public void onSpellPopupWindowDismissed() {
        // Undoes the on icon set when the popup opened.
        playerSpellBook.setImageResource(R.drawable.spell_button_off);
    }

    private void setupNoteLayout(final PokerEditText playerNote, View customView, String note, int playerId, boolean isMe) {
        // The editor is hidden for the current user, but it is still filled and its listeners are
        // still attached.
        playerNote.setVisibility(isMe ? View.GONE : View.VISIBLE);
        playerNote.setText(note);
        playerNote.setOnEditorActionListener((v, actionId, event) -> {
            // Done saves the trimmed text and consumes the event. Any other action returns false,
            // so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSetPlayerNote(playerId, playerNote.getText().toString().trim());
                return true;
            }
            return false;
        });
        // A click on the dialog's root view drops focus from the note and hides the soft keyboard.
        customView.setOnClickListener(v -> {
            playerNote.clearFocus();
            InputMethodManager imm = (InputMethodManager) getStockActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(playerNote.getWindowToken(), 0);
        });
    }

    /**
     * Sends the note first, then the colour only when one is selected, and closes either way. The
     * colour is sent as its ARGB value, not its id.
     */
    private void onSetPlayerNote(int playerId, String note) {
        sendMessage(SetPlayerNoteRequest.create(playerId, note));
        NoteColor selectedNoteColor = getSelectedNoteColor();
        if (selectedNoteColor != null) {
            sendMessage(SetPlayerNoteColorRequest.create(playerId, selectedNoteColor.getArgb()));
        }
        dismiss();
    }

    /**
     * Returns the first selected item's colour. It returns null when the list is empty or nothing
     * is selected, for example when the stored colour id matched no NoteColor.
     */
    private NoteColor getSelectedNoteColor() {
        List<NoteColorUIData> primaryItems = noteColorAdapter.getPrimaryItems();
        for (NoteColorUIData primaryItem : primaryItems) {
            if (primaryItem.isSelected()) {
                return primaryItem.getNoteColor();
            }
        }
        return null;
    }

    private void onBind(NoteColorItemHolderFactory.NoteColorItemViewHolder viewHolder, NoteColorUIData data) {
        Context context = viewHolder.noteImage.getContext();
        viewHolder.noteImage.setImageResource(data.getNoteColor().getDrawableId(context));
        viewHolder.noteImage.setOnClickListener(view -> {
            // Tapping the colour that is already selected does nothing, so the list is not
            // rebuilt.
            if (data.isSelected()) {
                return;
            }

            // Hands the adapter a new list in which only the tapped id is selected. The bound data
            // object is never changed, which is why equals includes the selected flag.
            noteColorAdapter.updateList(() -> deselectAllButThis(noteColorAdapter.getPrimaryItems(), data));
        });

        // The background marks the selected cell; every other cell gets the not-selected
        // background.
        int backgroundResourceId = data.isSelected() ? R.drawable.selection_item_selected_background : R.drawable.selection_item_not_selected_background;
        Drawable background = ResourcesCompat.getDrawable(context.getResources(), backgroundResourceId, context.getTheme());
        viewHolder.noteImage.setBackground(background);
    }

    private List<NoteColorUIData> deselectAllButThis(List<NoteColorUIData> primaryItems, NoteColorUIData clicked) {
        List<NoteColorUIData> result = new ArrayList<>();
        for (NoteColorUIData primaryItem : primaryItems) {
            // Matches on the recycler int id, which NoteColorUIData takes from the NoteColor id.
            // Two colours sharing an id would both end up selected.
            result.add(NoteColorUIData.copy(primaryItem, clicked.getIntId() == primaryItem.getIntId()));
        }
        return result;
    }

    private void setupColorsRecyclerView(GridMaxRowsRecyclerView noteColorsView, int selectedNoteColorId, boolean isMe) {
        if (isMe) {
            return;
        }

        // Six columns with a four-row cap: 30 colours would make ceil(30 / 6) = 5 rows, so the
        // view is measured at 4 rows and the rest is reached by scrolling.
        final int noteColorsInRow = 6;
        final int noteColorsRows = 4;
        // The same pixel value goes to setMaxRows for the height sum and to the item decoration.
        final int verticalPadding = getResources().getDimensionPixelSize(R.dimen.view_padding_16);
        noteColorsView.setMaxRows(noteColorsRows, verticalPadding);
        noteColorsView.setLayoutManager(new GridLayoutManager(getContext(), noteColorsInRow));
        noteColorsView.addItemDecoration(new GridSpacingItemDecoration(noteColorsInRow, verticalPadding));
        noteColorsView.setAdapter(noteColorAdapter);
        // Every colour is listed, and the one whose id matches the stored note colour id starts
        // selected.
        List<NoteColorUIData> allNoteColors = NoteColorUIData.getAllNoteColors(selectedNoteColorId);
        noteColorAdapter.updateList(allNoteColors);
    }
}
