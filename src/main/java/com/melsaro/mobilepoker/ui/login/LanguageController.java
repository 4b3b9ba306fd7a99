/*
 * Keeps the saved language code and picks the best text from a set of per-language translations.
 * init loads the code from private shared preferences. getStringTranslation prefers the current
 * language, then English, then the first entry. Preferences reads and writes the stored code, and
 * saving it also updates ThemeManager and notifies NotificationController. If init has not run,
 * currentLanguage is null and only the fallbacks are returned.
 */
package com.melsaro.mobilepoker.ui.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsaro.mobilepoker.communication.server.messages.data.TranslatableData;
import com.melsaro.mobilepoker.notification.NotificationController;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

import java.util.Locale;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class LanguageController extends StockViewController<Void> {

  private String currentLanguage;

  public void init() {
    currentLanguage = Preferences.getLanguageCode(context);
  }

  @Override
  protected void initView() {
    // no ui logic
  }

  /**
   * Example: with entries de, en, fr and current "fr" it returns the fr value; with current "es"
   * it returns the en value; with no en entry it returns the de value. A null or empty array gives
   * null. Locale lower-cases the language for the current-language match, but the English check
   * compares the raw id.
   */
  public String getStringTranslation(TranslatableData[] translatableData) {
    if (translatableData == null || translatableData.length == 0) {
      return null;
    }

    String first = null;
    String english = null;

    for (TranslatableData data : translatableData) {
      if (first == null) {
        first = data.getValue();
      }

      final Locale locale = new Locale(data.getLangId());
      if (locale.getLanguage().equals(currentLanguage)) {
        return data.getValue();
      }
      else {
        if (data.getLangId().equals("en")) {
          english = data.getValue();
        }
      }
    }
    return english != null ? english : first;
  }

  public static class Preferences {
    private static final String PREFS_NAME = "language_prefs";
    private static final String CURRENT = "current_language";
    private static final String SYSTEM_LANGUAGE = "system";

    /**
     * The fallback is returned only when no code has been saved; the one-argument overload uses
     * null instead.
     */
    public static String getLanguageCode(Context context, String fallback) {
      final SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
      return preferences.getString(CURRENT, fallback);
    }

    public static String getLanguageCode(Context context) {
      final SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
      return preferences.getString(CURRENT, null);
    }

    public static void saveLanguageCode(Context context, String value) {
      // The cast needs the context's Resources to be a ThemeManager, or it throws
      // ClassCastException; resources are updated before the preference is written and listeners
      // are notified.
      final ThemeManager themeManager = (ThemeManager) context.getResources();
      themeManager.setCurrentLanguage(value);

      final SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
      // apply writes to disk in the background, but reads in this process see the new value at
      // once.
      preferences.edit().putString(CURRENT, value).apply();
      NotificationController.getInstance().handleLanguageChange();
    }

    /**
     * Matches only the exact, case-sensitive marker "system"; a null code gives false.
     */
    public static boolean isSystemLanguage(String languageCode) {
      return SYSTEM_LANGUAGE.equals(languageCode);
    }
  }
}
