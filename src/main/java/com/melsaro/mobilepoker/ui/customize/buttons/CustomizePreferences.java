/*
 * Reads and writes the customized bet buttons in one private SharedPreferences file. Each slot has
 * its own int key, built from a prefix for the street and limit type plus the slot number. The
 * public setters write fixed slots 1 to 3, while the package-private getters take the slot and the
 * caller's default for a missing key. Percent values are stored as the raw bits of a double, under
 * a key built from the percent button's id.
 */
package com.melsaro.mobilepoker.ui.customize.buttons;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the customized passive buttons are kept: the button id of each slot (three pre-flop and
 * three post-flop, for limit and no-limit games) and the pot share of each percent button. A slot
 * never set reads as its default button, a percent never set as -1.
 */
public final class CustomizePreferences {

    /**
     * Every method goes through this one file name, so renaming it would lose all stored choices.
     */
    private static final String PREFERENCES_NAME = "customize_buttons_prefs";
    /**
     * The slot number is appended to the prefix, so pre-flop slot 2 is stored under
     * pre_flop_button_2, and the NL prefixes keep no-limit choices apart from limit ones.
     */
    private static final String PRE_FLOP_BUTTON = "pre_flop_button_";
    private static final String PRE_FLOP_NL_BUTTON = "pre_flop_nl_button_";
    private static final String POST_FLOP_BUTTON = "post_flop_button_";
    private static final String POST_FLOP_NL_BUTTON = "post_flop_nl_button_";
    private static final String POST_FLOP_BUTTON_PERCENT = "post_flop_button_percent_";
    /**
     * Used as the bit-pattern default, so a percent never set reads back as exactly -1 and callers
     * can test for it.
     */
    private static final double NO_PERCENT = -1;

    private CustomizePreferences() {
    }

    public static void putPreFlopButton1(Context context, int buttonId) {
        // Slot numbers written here must match those the getters are given, or a saved choice is
        // never read back.
        putInt(context, PRE_FLOP_BUTTON + 1, buttonId);
    }

    public static void putPreFlopButton2(Context context, int buttonId) {
        putInt(context, PRE_FLOP_BUTTON + 2, buttonId);
    }

    public static void putPreFlopButton3(Context context, int buttonId) {
        putInt(context, PRE_FLOP_BUTTON + 3, buttonId);
    }

    public static void putPreFlopNlButton1(Context context, int buttonId) {
        putInt(context, PRE_FLOP_NL_BUTTON + 1, buttonId);
    }

    public static void putPreFlopNlButton2(Context context, int buttonId) {
        putInt(context, PRE_FLOP_NL_BUTTON + 2, buttonId);
    }

    public static void putPreFlopNlButton3(Context context, int buttonId) {
        putInt(context, PRE_FLOP_NL_BUTTON + 3, buttonId);
    }

    public static void putPostFlopButton1(Context context, int buttonId) {
        putInt(context, POST_FLOP_BUTTON + 1, buttonId);
    }

    public static void putPostFlopButton2(Context context, int buttonId) {
        putInt(context, POST_FLOP_BUTTON + 2, buttonId);
    }

    public static void putPostFlopButton3(Context context, int buttonId) {
        putInt(context, POST_FLOP_BUTTON + 3, buttonId);
    }

    public static void putPostFlopNlButton1(Context context, int buttonId) {
        putInt(context, POST_FLOP_NL_BUTTON + 1, buttonId);
    }

    public static void putPostFlopNlButton2(Context context, int buttonId) {
        putInt(context, POST_FLOP_NL_BUTTON + 2, buttonId);
    }

    public static void putPostFlopNlButton3(Context context, int buttonId) {
        putInt(context, POST_FLOP_NL_BUTTON + 3, buttonId);
    }

    /**
     * @param percent the share of the pot, 0.35 for 35%
     */
    public static void putPostFlopButtonPercent(Context context, double percent, int percentButtonId) {
        // Kept as the double's bits: a float would read 0.35 back as 0.34999999.
        getPreferences(context).edit().putLong(POST_FLOP_BUTTON_PERCENT + percentButtonId, Double.doubleToLongBits(percent)).apply();
    }

    /**
     * The share of the pot of that percent button, -1 when never set.
     */
    public static double getPostFlopButtonPercent(Context context, int percentButtonId) {
        // The default is also given as bits, so a missing key decodes to exactly -1 and a key
        // saved with 0.35 decodes to exactly 0.35.
        return Double.longBitsToDouble(getPreferences(context).getLong(POST_FLOP_BUTTON_PERCENT + percentButtonId,
                Double.doubleToLongBits(NO_PERCENT)));
    }

    /**
     * The caller supplies the default, so a slot that was never saved reads as whatever button id
     * the caller passes.
     */
    static int getPreFlopButton(Context context, int slot, int defaultId) {
        return getPreferences(context).getInt(PRE_FLOP_BUTTON + slot, defaultId);
    }

    static int getPreFlopNlButton(Context context, int slot, int defaultId) {
        return getPreferences(context).getInt(PRE_FLOP_NL_BUTTON + slot, defaultId);
    }

    static int getPostFlopButton(Context context, int slot, int defaultId) {
        return getPreferences(context).getInt(POST_FLOP_BUTTON + slot, defaultId);
    }

    static int getPostFlopNlButton(Context context, int slot, int defaultId) {
        return getPreferences(context).getInt(POST_FLOP_NL_BUTTON + slot, defaultId);
    }

    private static void putInt(Context context, String key, int value) {
        // apply writes to disk in the background; the next getInt sees the value at once, but a
        // failed disk write is not reported.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
