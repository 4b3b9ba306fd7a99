/*
 * Persists, for each FeatureBannerLocation, a banner id string and a show-banner flag in the app's
 * default SharedPreferences. Each of the four accessors switches over the location to pick one of
 * that location's two keys: putShowBanner and isShowBanner share the flag key, and putBannerId and
 * getBannerId share the id key. Writes go through apply(), so a read in the same process right
 * after a write sees the new value. In every accessor, a location without a case throws
 * IllegalStateException and a null location throws NullPointerException.
 */
package com.melsaro.mobilepoker.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;

public class FeatureBannerPreferenceStorage {

    /**
     * Each location owns a pair of keys, one for its banner id and one for its show flag. These
     * strings are what gets saved on the device, so changing one makes existing installs fall back
     * to the read default for that location. ERROR_INFO uses the KEY_INFO_ERROR_ pair rather than
     * the usual name pattern, so check a new key against every string here.
     */
    private static final String KEY_RING_LOBBY_INFO_ID = "KEY_RING_LOBBY_INFO_ID";
    private static final String KEY_RING_LOBBY_INFO_SHOW_BANNER = "KEY_RING_LOBBY_INFO_SHOW_BANNER";
    private static final String KEY_TOURNAMENT_INFO_ID = "KEY_TOURNAMENT_INFO_ID";
    private static final String KEY_TOURNAMENT_INFO_SHOW_BANNER = "KEY_TOURNAMENT_INFO_SHOW_BANNER";
    private static final String KEY_RING_TABLE_INFO_ID = "KEY_RING_TABLE_INFO_ID";
    private static final String KEY_RING_TABLE_INFO_SHOW_BANNER = "KEY_RING_TABLE_INFO_SHOW_BANNER";
    private static final String KEY_SPECIFIC_SPELL_INFO_ID = "KEY_SPECIFIC_SPELL_INFO_ID";
    private static final String KEY_SPECIFIC_SPELL_INFO_SHOW_BANNER = "KEY_SPECIFIC_SPELL_INFO_SHOW_BANNER";
    private static final String KEY_RAKEBACK_INFO_ID = "KEY_RAKEBACK_INFO_ID";
    private static final String KEY_RAKEBACK_INFO_SHOW_BANNER = "KEY_RAKEBACK_INFO_SHOW_BANNER";
    private static final String KEY_TOURNAMENT_TABLE_INFO_ID = "KEY_TOURNAMENT_TABLE_INFO_ID";
    private static final String KEY_TOURNAMENT_TABLE_INFO_SHOW_BANNER = "KEY_TOURNAMENT_TABLE_INFO_SHOW_BANNER";
    private static final String KEY_RAF_BONUS_INFO_ID = "KEY_RAF_BONUS_INFO_ID";
    private static final String KEY_RAF_BONUS_INFO_SHOW_BANNER = "KEY_RAF_BONUS_INFO_SHOW_BANNER";
    private static final String KEY_FIRST_DEPOSIT_BONUS_INFO_ID = "KEY_FIRST_DEPOSIT_BONUS_INFO_ID";
    private static final String KEY_FIRST_DEPOSIT_BONUS_INFO_SHOW_BANNER = "KEY_FIRST_DEPOSIT_BONUS_INFO_SHOW_BANNER";
    private static final String KEY_TOURNAMENT_MAIN_LOBBY_INFO_ID = "KEY_TOURNAMENT_MAIN_LOBBY_INFO_ID";
    private static final String KEY_TOURNAMENT_MAIN_LOBBY_INFO_SHOW_BANNER = "KEY_TOURNAMENT_MAIN_LOBBY_INFO_SHOW_BANNER";
    private static final String KEY_NEW_FEATURE_DESCRIPTION_POPUP_ID = "KEY_NEW_FEATURE_DESCRIPTION_POPUP_ID";
    private static final String KEY_NEW_FEATURE_DESCRIPTION_POPUP_SHOW_BANNER = "KEY_NEW_FEATURE_DESCRIPTION_POPUP_SHOW_BANNER";
    private static final String KEY_INFO_ERROR_ID = "KEY_INFO_ERROR_ID";
    private static final String KEY_INFO_ERROR_SHOW_BANNER = "KEY_INFO_ERROR_SHOW_BANNER";

    /**
     * Shared with TableSettingsPreferenceStorage, which opens the same default preferences file.
     * Every key here must therefore differ from the keys used there as well as from each other.
     */
    private final SharedPreferences sharedPreferences;

    public FeatureBannerPreferenceStorage(Context context) {
        // getDefaultSharedPreferences returns the app's default preferences for the context's
        // package, so separate instances of this class read and write the same data.
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Writes the given flag under the location's SHOW_BANNER key, the same key that isShowBanner
     * reads. Each call opens its own editor, and apply() updates memory at once but writes to disk
     * asynchronously.
     */
    public void putShowBanner(FeatureBanner.FeatureBannerLocation featureBannerLocation, boolean showBanner) {
        // A null location throws NullPointerException here before any case is tried, because
        // switching on an enum reads its ordinal.
        switch (featureBannerLocation) {
            case RING_LOBBY_INFO:
                sharedPreferences.edit().putBoolean(KEY_RING_LOBBY_INFO_SHOW_BANNER, showBanner).apply();
                break;
            case TOURNAMENT_INFO:
                sharedPreferences.edit().putBoolean(KEY_TOURNAMENT_INFO_SHOW_BANNER, showBanner).apply();
                break;
            case SPECIFIC_SPELL_INFO:
                sharedPreferences.edit().putBoolean(KEY_SPECIFIC_SPELL_INFO_SHOW_BANNER, showBanner).apply();
                break;
            case RING_TABLE_INFO:
                sharedPreferences.edit().putBoolean(KEY_RING_TABLE_INFO_SHOW_BANNER, showBanner).apply();
                break;
            case RAKEBACK_INFO:
                sharedPreferences.edit().putBoolean(KEY_RAKEBACK_INFO_SHOW_BANNER, showBanner).apply();
                break;
            case TOURNAMENT_TABLE_INFO:
                sharedPreferences.edit().putBoolean(KEY_TOURNAMENT_TABLE_INFO_SHOW_BANNER, showBanner).apply();
                break;
            case RAF_BONUS_INFO:
                sharedPreferences.edit().putBoolean(KEY_RAF_BONUS_INFO_SHOW_BANNER, showBanner).apply();
                break;
            case FIRST_DEPOSIT_BONUS_INFO:
                sharedPreferences.edit().putBoolean(KEY_FIRST_DEPOSIT_BONUS_INFO_SHOW_BANNER, showBanner).apply();
                break;
            case TOURNAMENT_MAIN_LOBBY_INFO:
                sharedPreferences.edit().putBoolean(KEY_TOURNAMENT_MAIN_LOBBY_INFO_SHOW_BANNER, showBanner).apply();
                break;
            case NEW_FEATURE_DESCRIPTION_POPUP:
                sharedPreferences.edit().putBoolean(KEY_NEW_FEATURE_DESCRIPTION_POPUP_SHOW_BANNER, showBanner).apply();
                break;
            case ERROR_INFO:
                sharedPreferences.edit().putBoolean(KEY_INFO_ERROR_SHOW_BANNER, showBanner).apply();
                break;
            // Reached for any location constant that has no case above, and nothing is written
            // then. A new enum constant needs a case here and in each of the other three switches.
            default:
                throw new IllegalStateException("Unknown FeatureBannerLocation: " + featureBannerLocation);
        }
    }

    /**
     * Stores the id under the location's ID key, which getBannerId reads back. The id and the show
     * flag are separate keys, so writing one leaves the other as it was. For example,
     * putBannerId(RAKEBACK_INFO, newId) after putShowBanner(RAKEBACK_INFO, false) still leaves
     * isShowBanner(RAKEBACK_INFO) false.
     */
    public void putBannerId(FeatureBanner.FeatureBannerLocation featureBannerLocation, String bannerId) {
        switch (featureBannerLocation) {
            case RING_LOBBY_INFO:
                sharedPreferences.edit().putString(KEY_RING_LOBBY_INFO_ID, bannerId).apply();
                break;
            case TOURNAMENT_INFO:
                sharedPreferences.edit().putString(KEY_TOURNAMENT_INFO_ID, bannerId).apply();
                break;
            case SPECIFIC_SPELL_INFO:
                sharedPreferences.edit().putString(KEY_SPECIFIC_SPELL_INFO_ID, bannerId).apply();
                break;
            case RING_TABLE_INFO:
                sharedPreferences.edit().putString(KEY_RING_TABLE_INFO_ID, bannerId).apply();
                break;
            case RAKEBACK_INFO:
                sharedPreferences.edit().putString(KEY_RAKEBACK_INFO_ID, bannerId).apply();
                break;
            case TOURNAMENT_TABLE_INFO:
                sharedPreferences.edit().putString(KEY_TOURNAMENT_TABLE_INFO_ID, bannerId).apply();
                break;
            case RAF_BONUS_INFO:
                sharedPreferences.edit().putString(KEY_RAF_BONUS_INFO_ID, bannerId).apply();
                break;
            case FIRST_DEPOSIT_BONUS_INFO:
                sharedPreferences.edit().putString(KEY_FIRST_DEPOSIT_BONUS_INFO_ID, bannerId).apply();
                break;
            case TOURNAMENT_MAIN_LOBBY_INFO:
                sharedPreferences.edit().putString(KEY_TOURNAMENT_MAIN_LOBBY_INFO_ID, bannerId).apply();
                break;
            case NEW_FEATURE_DESCRIPTION_POPUP:
                sharedPreferences.edit().putString(KEY_NEW_FEATURE_DESCRIPTION_POPUP_ID, bannerId).apply();
                break;
            case ERROR_INFO:
                sharedPreferences.edit().putString(KEY_INFO_ERROR_ID, bannerId).apply();
                break;
            default:
                // As in putShowBanner, an uncovered location throws before anything is written.
                throw new IllegalStateException("Unknown FeatureBannerLocation: " + featureBannerLocation);
        }
    }

    /**
     * Returns the flag stored by putShowBanner for the location. It returns true when nothing has
     * been stored yet, so a fresh install reads true for every location.
     */
    public boolean isShowBanner(FeatureBanner.FeatureBannerLocation featureBannerLocation) {
        // Example: before any write, isShowBanner(TOURNAMENT_INFO) gives true. After
        // putShowBanner(TOURNAMENT_INFO, false) it gives false straight away, because apply()
        // updates the in-memory map before the disk write finishes.
        switch (featureBannerLocation) {
            case RING_LOBBY_INFO:
                return sharedPreferences.getBoolean(KEY_RING_LOBBY_INFO_SHOW_BANNER, true);
            case TOURNAMENT_INFO:
                return sharedPreferences.getBoolean(KEY_TOURNAMENT_INFO_SHOW_BANNER, true);
            case SPECIFIC_SPELL_INFO:
                return sharedPreferences.getBoolean(KEY_SPECIFIC_SPELL_INFO_SHOW_BANNER, true);
            case RING_TABLE_INFO:
                return sharedPreferences.getBoolean(KEY_RING_TABLE_INFO_SHOW_BANNER, true);
            case RAKEBACK_INFO:
                return sharedPreferences.getBoolean(KEY_RAKEBACK_INFO_SHOW_BANNER, true);
            case TOURNAMENT_TABLE_INFO:
                return sharedPreferences.getBoolean(KEY_TOURNAMENT_TABLE_INFO_SHOW_BANNER, true);
            case RAF_BONUS_INFO:
                return sharedPreferences.getBoolean(KEY_RAF_BONUS_INFO_SHOW_BANNER, true);
            case FIRST_DEPOSIT_BONUS_INFO:
                return sharedPreferences.getBoolean(KEY_FIRST_DEPOSIT_BONUS_INFO_SHOW_BANNER, true);
            case TOURNAMENT_MAIN_LOBBY_INFO:
                return sharedPreferences.getBoolean(KEY_TOURNAMENT_MAIN_LOBBY_INFO_SHOW_BANNER, true);
            case NEW_FEATURE_DESCRIPTION_POPUP:
                return sharedPreferences.getBoolean(KEY_NEW_FEATURE_DESCRIPTION_POPUP_SHOW_BANNER, true);
            case ERROR_INFO:
                return sharedPreferences.getBoolean(KEY_INFO_ERROR_SHOW_BANNER, true);
            // Same failure rules as putShowBanner: a missing enum case throws here, and a null
            // location throws at the switch.
            default:
                throw new IllegalStateException("Unknown FeatureBannerLocation: " + featureBannerLocation);
        }
    }

    /**
     * Returns the id last stored by putBannerId for the location. When no id is stored under that
     * key, it returns the default literal passed to getString instead of null.
     */
    public String getBannerId(FeatureBanner.FeatureBannerLocation featureBannerLocation) {
        switch (featureBannerLocation) {
            case RING_LOBBY_INFO:
                return sharedPreferences.getString(KEY_RING_LOBBY_INFO_ID, "");
            case TOURNAMENT_INFO:
                return sharedPreferences.getString(KEY_TOURNAMENT_INFO_ID, "");
            case SPECIFIC_SPELL_INFO:
                return sharedPreferences.getString(KEY_SPECIFIC_SPELL_INFO_ID, "");
            case RING_TABLE_INFO:
                return sharedPreferences.getString(KEY_RING_TABLE_INFO_ID, "");
            case RAKEBACK_INFO:
                return sharedPreferences.getString(KEY_RAKEBACK_INFO_ID, "");
            case TOURNAMENT_TABLE_INFO:
                return sharedPreferences.getString(KEY_TOURNAMENT_TABLE_INFO_ID, "");
            case RAF_BONUS_INFO:
                return sharedPreferences.getString(KEY_RAF_BONUS_INFO_ID, "");
            case FIRST_DEPOSIT_BONUS_INFO:
                return sharedPreferences.getString(KEY_FIRST_DEPOSIT_BONUS_INFO_ID, "");
            case TOURNAMENT_MAIN_LOBBY_INFO:
                return sharedPreferences.getString(KEY_TOURNAMENT_MAIN_LOBBY_INFO_ID, "");
            case NEW_FEATURE_DESCRIPTION_POPUP:
                return sharedPreferences.getString(KEY_NEW_FEATURE_DESCRIPTION_POPUP_ID, "");
            case ERROR_INFO:
                return sharedPreferences.getString(KEY_INFO_ERROR_ID, "");
            default:
                throw new IllegalStateException("Unknown FeatureBannerLocation: " + featureBannerLocation);
        }
    }
}
