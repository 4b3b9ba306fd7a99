/*
 * Reads and writes table settings in the app's default SharedPreferences, with one getter and
 * setter per fixed key plus an AoF flag per game type and seat count whose key is built at
 * runtime. Each getter supplies its own default when its key is unset. The defaults are true for
 * keep screen on, warn fold, leave-table confirmation, chip slider and AoF, false for the other
 * flags, and 100 for both volumes. Setters write with apply(), so a new value can be read at once
 * while the disk write happens later. The card sort type is stored as its int value and mapped
 * back through CardSortType.
 */
package com.melsaro.mobilepoker.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melsaro.mobilepoker.ui.table.data.CardSortType;

public class TableSettingsPreferenceStorage {

    /**
     * These strings are what gets saved on the device, so renaming one drops the user's stored
     * choice back to the getter's default.
     */
    private static final String KEEP_SCREEN_ON_PREF = "keep_screen_on_pref";
    private static final String MUTE_PREF = "mute_pref";
    private static final String AUTO_POST_BIG_BLIND_PREF = "auto_post_big_blind_pref";
    private static final String ALWAYS_BRING_IN_PREF = "always_bring_in_pref";
    private static final String WARN_FOLD_PREF = "warn_fold_pref";
    private static final String NEVER_RABBIT_HUNT_PREF = "never_rabbit_hunt_pref";
    private static final String SWIPE_TO_MOVE_PREF = "swipe_to_move";

    /**
     * Volumes are saved as raw ints, and the setters do no range check. The stored string for
     * SOUNDS_VOLUME is music_other_sounds_volume, so always go through the constant rather than a
     * string derived from its name.
     */
    private static final String MUSIC_BACKGROUND_VOLUME = "music_background_volume";
    private static final String SOUNDS_VOLUME = "music_other_sounds_volume";

    private static final String STACKS_BBS_RING = "stacks_bbs_ring";
    private static final String STACKS_BBS_TOURNAMENT = "stacks_bbs_tournament";
    private static final String SHOW_EMPTY_SEAT_PREF = "show_empty_seat_pref";

    private static final String ALL_IN_CONFIRMATION = "all_in_confirmation";
    private static final String LEAVE_TABLE_CONFIRMATION = "leave_table_confirmation";

    private static final String CHIP_SLIDER_ENABLED = "chip_slider_enabled";

    /**
     * Holds CardSortType.getValue(), an int, not the enum name. Changing a constant's value in
     * CardSortType therefore changes which sort an already saved setting maps to.
     */
    private static final String CARD_SORT_TYPE = "card_sort_type";

    private final SharedPreferences sharedPreferences;

    /**
     * Opens the same default preferences file as FeatureBannerPreferenceStorage, so the keys here
     * share one namespace with the banner keys.
     */
    public TableSettingsPreferenceStorage(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getKeepScreenOnStatus() {
        return sharedPreferences.getBoolean(KEEP_SCREEN_ON_PREF, true);
    }

    public void putKeepScreenOnStatus(boolean isEnabled) {
        sharedPreferences.edit().putBoolean(KEEP_SCREEN_ON_PREF, isEnabled).apply();
    }

    public boolean getMuteStatus() {
        return sharedPreferences.getBoolean(MUTE_PREF, false);
    }

    public void putMuteStatus(boolean isEnabled) {
        sharedPreferences.edit().putBoolean(MUTE_PREF, isEnabled).apply();
    }

    public boolean getAutoPostBigBlind() {
        return sharedPreferences.getBoolean(AUTO_POST_BIG_BLIND_PREF, false);
    }

    public void putAutoPostBigBlind(boolean isEnabled) {
        sharedPreferences.edit().putBoolean(AUTO_POST_BIG_BLIND_PREF, isEnabled).apply();
    }

    public boolean getAlwaysBringIn() {
        return sharedPreferences.getBoolean(ALWAYS_BRING_IN_PREF, false);
    }

    public void putAlwaysBringIn(boolean isEnabled) {
        sharedPreferences.edit().putBoolean(ALWAYS_BRING_IN_PREF, isEnabled).apply();
    }

    public void putNeverRabbitHuntStatus(boolean isEnabled) {
        sharedPreferences.edit().putBoolean(NEVER_RABBIT_HUNT_PREF, isEnabled).apply();
    }

    public boolean getWarnFoldStatus() {
        return sharedPreferences.getBoolean(WARN_FOLD_PREF, true);
    }

    public boolean getNeverRabbitHuntStatus() {
        return sharedPreferences.getBoolean(NEVER_RABBIT_HUNT_PREF, false);
    }

    public void putWarnFoldStatus(boolean isEnabled) {
        sharedPreferences.edit().putBoolean(WARN_FOLD_PREF, isEnabled).apply();
    }

    public boolean getShowEmptySeatStatus() {
        return sharedPreferences.getBoolean(SHOW_EMPTY_SEAT_PREF, false);
    }

    public void putShowEmptySeatStatus(boolean showEmptySeat) {
        sharedPreferences.edit().putBoolean(SHOW_EMPTY_SEAT_PREF, showEmptySeat).apply();
    }

    public void putBBsRingStatus(boolean value) {
        sharedPreferences.edit().putBoolean(STACKS_BBS_RING, value).apply();
    }

    public boolean getBBsRingStatus() {
        return sharedPreferences.getBoolean(STACKS_BBS_RING, false);
    }

    public void putBBsTournamentStatus(boolean value) {
        sharedPreferences.edit().putBoolean(STACKS_BBS_TOURNAMENT, value).apply();
    }

    public boolean getBBsTournamentStatus() {
        return sharedPreferences.getBoolean(STACKS_BBS_TOURNAMENT, false);
    }

    public void putBackgroundMusicVolume(int value) {
        sharedPreferences.edit().putInt(MUSIC_BACKGROUND_VOLUME, value).apply();
    }

    public int getBackgroundMusicVolume() {
        return sharedPreferences.getInt(MUSIC_BACKGROUND_VOLUME, 100);

    }
    public void putSoundsVolume(int value) {
        sharedPreferences.edit().putInt(SOUNDS_VOLUME, value).apply();
    }

    public int getSoundsVolume() {
        return sharedPreferences.getInt(SOUNDS_VOLUME, 100);
    }

    public void putAllInConfirmation(boolean isEnabled) {
        sharedPreferences.edit().putBoolean(ALL_IN_CONFIRMATION, isEnabled).apply();
    }

    public boolean getAllInConfirmation() {
        return sharedPreferences.getBoolean(ALL_IN_CONFIRMATION, false);
    }

    public void putLeaveTableConfirmation(boolean isEnabled) {
        sharedPreferences.edit().putBoolean(LEAVE_TABLE_CONFIRMATION, isEnabled).apply();
    }

    public boolean getLeaveTableConfirmation() {
        return sharedPreferences.getBoolean(LEAVE_TABLE_CONFIRMATION, true);
    }

    public void putChipSliderEnabled(boolean isEnabled) {
        sharedPreferences.edit().putBoolean(CHIP_SLIDER_ENABLED, isEnabled).apply();
    }

    public boolean isChipSliderEnabled() {
        return sharedPreferences.getBoolean(CHIP_SLIDER_ENABLED, true);
    }

    public void putCardSortType(CardSortType cardSortType) {
        // A null cardSortType throws NullPointerException at getValue() before anything is
        // written.
        sharedPreferences.edit().putInt(CARD_SORT_TYPE, cardSortType.getValue()).apply();
    }

    public CardSortType getCardSortType() {
        // When nothing has been saved, NO_USER_PREFERENCE's int value is read back and passed to
        // getByValue, so an unset setting goes through the same lookup as a stored one.
        return CardSortType.getByValue(sharedPreferences.getInt(CARD_SORT_TYPE, CardSortType.NO_USER_PREFERENCE.getValue()));
    }

    /**
     * Stores one boolean per (gameType, seats) pair under the key from geyAOFKey. Nothing here
     * removes these entries, so each distinct pair ever written adds a key.
     */
    public void putTableAoFEnabled(int gameType, int seats, boolean isEnabled) {
        sharedPreferences.edit().putBoolean(geyAOFKey(gameType, seats), isEnabled).apply();
    }

    /**
     * Defaults to true, so a pair that was never written reads as enabled. For example,
     * isTableAoFEnabled(2, 6) is true until putTableAoFEnabled(2, 6, false) stores false under
     * AOF_2_6.
     */
    public boolean isTableAoFEnabled(int gameType, int seats) {
        return sharedPreferences.getBoolean(geyAOFKey(gameType, seats), true);
    }

    /**
     * Stored under the swipe_to_move key, which setSwipeToChangeTable writes; it reads false when
     * unset.
     */
    public boolean getSwipeToChangeTable() {
        return sharedPreferences.getBoolean(SWIPE_TO_MOVE_PREF, false);
    }

    public void setSwipeToChangeTable(boolean swipeToChangeTable) {
        sharedPreferences.edit().putBoolean(SWIPE_TO_MOVE_PREF, swipeToChangeTable).apply();
    }

    /**
     * The underscores keep pairs apart: (1, 23) gives AOF_1_23 and (12, 3) gives AOF_12_3, while
     * plain concatenation would give AOF123 for both.
     */
    private String geyAOFKey(int gameType, int seats) {
        return "AOF" + "_" + gameType + "_" + seats;
    }
}
