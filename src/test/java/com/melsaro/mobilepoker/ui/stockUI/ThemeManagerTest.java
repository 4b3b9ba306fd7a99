/*
 * Builds a LauncherActivity with create() only and tests its ThemeManager resources and the saved
 * language choice. Saving a language code changes the locale of this screen's resources at once
 * and the locale of later screens. Resources are looked up by name, skin colours override colour
 * resources through initCache, and the cantobyte look follows either a flag or the saved theme.
 * LanguageController picks a translation by the saved language, then English, then the first
 * entry. The skin colour cache is cleared after each test.
 */
package com.melsaro.mobilepoker.ui.stockUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Color;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.TranslatableData;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.login.LanguageController;
import com.melsaro.mobilepoker.util.JsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The screen's resources (ThemeManager) and the language choice, on a screen built without the
 * server (the launcher stays unbound without the notification grant).
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    private final LauncherActivity screen = Robolectric.buildActivity(LauncherActivity.class).create().get();
    /**
     * getResources on the screen returns a ThemeManager, so every lookup in these tests goes
     * through it.
     */
    private final ThemeManager resources = screen.getResources();

    @After
    public void tearDown() {
        // Passing null drops any skin colours a test put in, so colour lookups return to the
        // packaged values, as the colour test itself shows.
        resources.initCache(null);
    }

    @Test
    public void savedLanguageSwitchesTheStringsLocale() {
        LanguageController.Preferences.saveLanguageCode(screen, "de");
        assertEquals("de", resources.getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("de", LanguageController.Preferences.getLanguageCode(screen));
        // A new screen's resources start in the saved language.
        ThemeManager next = Robolectric.buildActivity(LauncherActivity.class).create().get().getResources();
        assertEquals("de", next.getConfiguration().getLocales().get(0).getLanguage());
        // The string read through the first screen's resources equals the one read through the new
        // screen's, so both screens use the same locale.
        assertEquals(screen.getString(R.string.about), next.getString(R.string.about));

        // "system" gives the device's language back.
        LanguageController.Preferences.saveLanguageCode(screen, "system");
        // The code "system" makes the locale follow Resources.getSystem() instead of a saved
        // language.
        assertEquals(Resources.getSystem().getConfiguration().getLocales().get(0), resources.getConfiguration().getLocales().get(0));
    }

    @Test
    public void resourcesAreFoundByName() {
        assertEquals(R.drawable.avatar_default, resources.getDrawableId("avatar_default"));
        assertNotNull(resources.getDrawable("avatar_default"));
        // A raw resource is looked up by its file name with the extension, so "click.wav" resolves
        // to R.raw.click.
        assertEquals(R.raw.click, resources.getRawId("click.wav"));
        assertEquals(R.string.about, resources.getStringIdByName("about"));
        // A name that does not exist gives 0 for an id and null for a drawable. An empty or null
        // name also gives 0.
        assertEquals(0, resources.getDrawableId("no_such_drawable"));
        assertNull(resources.getDrawable("no_such_drawable"));
        assertEquals(0, resources.getRawId(""));
        assertEquals(0, resources.getStringIdByName(null));
    }

    @Test
    public void skinColoursReplaceTheColourResources() {
        int packaged = resources.getColor(R.color.primary, null);
        Map<String, String> colours = new LinkedHashMap<>();
        colours.put("primary", "#FF0000");
        // A value that does not parse as a colour does not replace the resource, and the colour
        // keeps the value asserted below.
        colours.put("cantobyte_edittext_red", "not a colour");
        resources.initCache(colours);

        assertEquals(Color.RED, resources.getColor(R.color.primary, null));
        assertEquals(Color.parseColor("#FFE53935"), resources.getColor(R.color.cantobyte_edittext_red, null));
        resources.initCache(null);
        assertEquals(packaged, resources.getColor(R.color.primary, null));
    }

    @Test
    public void cantobyteLookFromTheServerOrTheTheme() {
        // The flag argument alone forces the cantobyte look. Without it the look depends on the
        // saved theme, and resetToDefaultTheme turns it off again.
        assertFalse(resources.isCantobyte(false));
        assertTrue(resources.isCantobyte(true));
        resources.saveTheme(ThemeManager.CANTOBYTE_THEME_ID);
        assertTrue(resources.isCantobyte(false));
        assertTrue(screen.isCantobyte());
        resources.resetToDefaultTheme();
        assertFalse(screen.isCantobyte());
    }

    @Test
    public void translationInTheSavedLanguageElseEnglishElseTheFirst() {
        LanguageController language = StockViewController.Factory.create(new LanguageController(), screen);
        TranslatableData[] texts = texts("fr", "Bonjour", "en", "Hello", "DE", "Hallo");

        // init() reads the saved language again, so it is called after each save before the
        // translation is asked for.
        language.init();
        assertEquals("Hello", language.getStringTranslation(texts));
        LanguageController.Preferences.saveLanguageCode(screen, "de");
        language.init();
        // With "de" saved, the entry tagged "DE" is picked, so language ids are matched regardless
        // of case.
        assertEquals("Hallo", language.getStringTranslation(texts));
        LanguageController.Preferences.saveLanguageCode(screen, "it");
        language.init();
        // With "it" saved and neither Italian nor English offered, the first entry is used, and an
        // empty array gives null.
        assertEquals("Bonjour", language.getStringTranslation(texts("fr", "Bonjour", "es", "Hola")));
        assertNull(language.getStringTranslation(new TranslatableData[0]));
    }

    private static TranslatableData[] texts(String... langAndValue) {
        // The arguments come as id and value pairs; an odd trailing argument is dropped by the
        // integer division.
        TranslatableData[] texts = new TranslatableData[langAndValue.length / 2];
        for (int i = 0; i < texts.length; i++) {
            // The JSON is built by string concatenation without escaping, so ids and values must
            // not contain quotes or backslashes.
            texts[i] = JsonUtil.fromJson("{\"langId\":\"" + langAndValue[2 * i] + "\",\"value\":\"" + langAndValue[2 * i + 1] + "\"}",
                    TranslatableData.class);
        }
        return texts;
    }
}
