/*
 * Saves five chat switches in the app's default SharedPreferences: hide GIFs, hide bubbles, hide
 * classic chat, mute GIF sound and mute bubble sound. Each switch is also kept in a static field,
 * so other code can read it without a Context. initView loads each stored value into its field,
 * ticks the matching check box, and only then attaches listeners. Each listener writes through a
 * put method, which stores the preference and updates the field together. Before initView or a put
 * method has run, the static getters return false, whatever is stored.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

public class MuteChatController extends StockViewController<Void> {
    /**
     * Static, so the values are shared by every instance and readable through the static getters
     * without a view or Context; each holds false until initView or a put method assigns it.
     */
    private static boolean muteGif;
    private static boolean muteBubble;
    private static boolean disableGif, disableBubble, disableChat;

    /**
     * Preference keys: MUTE_GIF_PREF and MUTE_BUBBLE_PREF back the disable (hide) settings, and
     * the *_SOUND_PREF keys back the mute settings. Changing a string leaves values already saved
     * under the old key unread.
     */
    private static final String MUTE_GIF_PREF = "mute_gif_pref";
    private static final String MUTE_GIF_SOUND_PREF = "mute_gif_sound_pref";
    private static final String MUTE_BUBBLE_PREF = "mute_bubble_pref";
    private static final String MUTE_BUBBLE_SOUND_PREF = "mute_bubble_sound_pref";
    private static final String MUTE_CHAT_PREF = "mute_chat_pref";

    @Override
    protected void initView() {
        CheckBox gifCheckBox = rootView.findViewById(R.id.dontShowGifCheckBox);
        CheckBox bubbleCheckBox = rootView.findViewById(R.id.dontShowBubbleCheckBox);
        CheckBox classicChatCheckBox = rootView.findViewById(R.id.dontShowClassicChat);
        CheckBox muteGifCheckBox = rootView.findViewById(R.id.muteGifCheckBox);
        CheckBox muteBubbleCheckBox = rootView.findViewById(R.id.muteBubbleCheckBox);

        // The listeners below capture this Context and keep a reference to it.
        Context context = bubbleCheckBox.getContext();

        // All five stored flags are read into the static fields first, so the getters reflect
        // saved state even before any box is toggled.
        muteGif = getMuteGifSoundStatus(context);
        muteBubble = getMuteBubbleSoundStatus(context);
        disableGif = getDisableGifStatus(context);
        disableBubble = getDisableBubbleStatus(context);
        disableChat = getDisableChatStatus(context);

        // The boxes are checked before any listener is attached, so restoring the saved state
        // fires no listener and does not write the same value back.
        gifCheckBox.setChecked(disableGif);
        bubbleCheckBox.setChecked(disableBubble);
        classicChatCheckBox.setChecked(disableChat);
        muteGifCheckBox.setChecked(muteGif);
        muteBubbleCheckBox.setChecked(muteBubble);


        // Each toggle goes through a put method, which saves the preference and refreshes the
        // matching static field in one call.
        gifCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> putDisableGifStatus(context, isChecked));
        bubbleCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> putDisableBubbleStatus(context, isChecked));
        classicChatCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> putDisableChatStatus(context, isChecked));
        muteGifCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> putMuteGifSoundStatus(context, isChecked));
        muteBubbleCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> putMuteBubbleSoundStatus(context, isChecked));
    }

    /**
     * Returns false when the key has never been written, so every setting starts off.
     */
    private static boolean getDisableGifStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(MUTE_GIF_PREF, false);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * later get sees the new value even before the write finishes.
     */
    private static void putDisableGifStatus(Context context, boolean disable) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean(MUTE_GIF_PREF, disable)
                .apply();

        disableGif = disable;
    }

    private static boolean getMuteGifSoundStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(MUTE_GIF_SOUND_PREF, false);
    }

    private static void putMuteGifSoundStatus(Context context, boolean mute) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean(MUTE_GIF_SOUND_PREF, mute)
                .apply();

        muteGif = mute;
    }

    private static boolean getDisableBubbleStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(MUTE_BUBBLE_PREF, false);
    }

    private static void putDisableBubbleStatus(Context context, boolean disable) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean(MUTE_BUBBLE_PREF, disable)
                .apply();

        disableBubble = disable;
    }

    private static boolean getMuteBubbleSoundStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(MUTE_BUBBLE_SOUND_PREF, false);
    }

    private static void putMuteBubbleSoundStatus(Context context, boolean mute) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean(MUTE_BUBBLE_SOUND_PREF, mute)
                .apply();

        muteBubble = mute;
    }

    private static boolean getDisableChatStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(MUTE_CHAT_PREF, false);
    }

    private static void putDisableChatStatus(Context context, boolean disable) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean(MUTE_CHAT_PREF, disable)
                .apply();

        disableChat = disable;
    }

    /**
     * These getters return the cached static value, not the stored preference; they read false
     * until initView or the matching put method has run in this process.
     */
    public static boolean isMuteGif() {
        return muteGif;
    }

    public static boolean isMuteBubble() {
        return muteBubble;
    }

    public static boolean isDisableGif() {
        return disableGif;
    }

    public static boolean isDisableBubble() {
        return disableBubble;
    }

    public static boolean isDisableChat() {
        return disableChat;
    }
}
