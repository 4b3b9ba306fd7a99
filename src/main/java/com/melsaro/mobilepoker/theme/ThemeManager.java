package com.melsaro.mobilepoker.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.melsaro.mobilepoker.downloader.DownloadProgress;
import com.melsaro.mobilepoker.downloader.PokerDownloadManger;
import com.melsaro.mobilepoker.ui.login.LanguageController;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.util.PokerLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's Resources, as every screen's getResources() returns them. On top of the packaged
 * resources it knows:
 * <ul>
 * <li>the current language (the locale of the strings);</li>
 * <li>the current theme: a downloaded skin in {@code <base>/themes/<themeId>/} whose files
 * ({@code <drawable name>.png}, sound files) replace the packaged ones of the same name;</li>
 * <li>the skin colours sent by the server (initCache), which replace the colour resources of the
 * same name;</li>
 * <li>the table skin the player picked (card back, card fronts, table, background, card sizes).</li>
 * </ul>
 * The choices are kept in preferences, so every instance sees the same ones.
 */
public class ThemeManager extends Resources {

    private static final String PREFS_NAME = "theme_prefs";
    private static final String KEY_THEME_ID = "theme_id";
    private static final String KEY_CHECKSUM = "checksum_";
    private static final String KEY_PROMOTED = "promoted_";
    private static final String KEY_CARD_BACK = "card_back_id";
    private static final String KEY_CARD_FRONT = "card_front_id";
    private static final String KEY_TABLE = "table_id";
    private static final String KEY_TABLE_BACKGROUND = "table_background_id";
    private static final String KEY_PLAYER_CARD_SIZE = "player_card_size";
    private static final String KEY_TABLE_CARD_SIZE = "table_card_size";
    private static final int NO_SKIN_ID = -1;

    /**
     * The theme id of the Cantobyte brand look.
     */
    public static final String CANTOBYTE_THEME_ID = "cantobyte";

    private static final String TAG = "ThemeManager";
    private static final String THEME_IMAGE_EXTENSION = ".png";
    private static final String THEME_ARCHIVE_EXTENSION = ".zip";
    /** Where the server keeps the themes' archives, below its address. */
    private static final String THEMES_PATH = "themes/";
    private static final String EMOTICONS_FOLDER = "emoticons";

    /**
     * Colour resource name → colour, shared by all instances.
     */
    private static final Map<String, Integer> colorCache = new ConcurrentHashMap<>();

    private final Context context;
    private final String packageName;
    private final FileManager fileManager = new FileManager();
    private String currentLanguage;

    /**
     * @param language language code of the strings; null or "system" keeps the device language
     */
    public ThemeManager(Context context, AssetManager assets, DisplayMetrics metrics, Configuration config, String language) {
        super(assets, metrics, new Configuration(config));
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.packageName = context.getPackageName();
        setCurrentLanguage(language);
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    /**
     * Switches the locale of these resources at once; views already shown keep their text.
     */
    @SuppressWarnings("deprecation")
    public void setCurrentLanguage(String language) {
        currentLanguage = language;
        Configuration configuration = new Configuration(getConfiguration());
        if (TextUtils.isEmpty(language) || LanguageController.Preferences.isSystemLanguage(language)) {
            Configuration system = Resources.getSystem().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocales(system.getLocales());
            } else {
                configuration.setLocale(system.locale);
            }
        } else {
            configuration.setLocale(new Locale(language));
        }
        updateConfiguration(configuration, getDisplayMetrics());
    }

    /**
     * True with the Cantobyte login look: when the server asks for it (cantobyteLogin) or the
     * Cantobyte theme is the current one.
     */
    public boolean isCantobyte(boolean cantobyteLogin) {
        return cantobyteLogin || CANTOBYTE_THEME_ID.equals(getThemeId());
    }

    /**
     * Takes the skin colours (colour resource name → colour string such as "#FF0000"); a colour that
     * cannot be parsed is skipped. Null empties the cache.
     */
    public void initCache(@Nullable Map<String, String> buttonColors) {
        colorCache.clear();
        if (buttonColors == null) {
            return;
        }
        for (Map.Entry<String, String> entry : buttonColors.entrySet()) {
            try {
                colorCache.put(entry.getKey(), Color.parseColor(entry.getValue()));
            } catch (IllegalArgumentException | NullPointerException ignored) {
                // not a colour
            }
        }
    }

    //<editor-fold desc="Themes">

    /**
     * The current theme's id; null for the packaged default theme.
     */
    @Nullable
    public String getThemeId() {
        return getPreferences().getString(KEY_THEME_ID, null);
    }

    /**
     * Makes the theme in its downloaded folder the current one, and stores the checksum of its files that
     * checkChecksum compares them with.
     */
    public void saveTheme(String themeName) {
        getPreferences().edit().putString(KEY_THEME_ID, themeName)
                .putString(KEY_CHECKSUM + themeName, computeChecksum(new File(getThemeFolder(themeName)))).apply();
    }

    /**
     * Downloads the theme's files (a zip archive at {@code <server>themes/<name>.zip}) through
     * PokerDownloadManger, unpacks them into the theme's folder and makes it the current theme; then
     * onApplied runs. A download that fails changes nothing.
     */
    public void downloadTheme(FragmentActivity activity, String serverUrl, String themeName, Runnable onApplied) {
        String key = themeName + THEME_ARCHIVE_EXTENSION;
        PokerDownloadManger[] downloader = new PokerDownloadManger[1];
        downloader[0] = new PokerDownloadManger(activity, new DownloadProgress() {
            @Override
            public void downloadAlreadyInProgress(boolean isSilent) {
                // followed again, completes as below
            }

            @Override
            public void onProgressChanged(int progress) {
                // a theme is small: no progress shown
            }

            @Override
            public void onComplete(String absolutePath, Uri downloadedFileUri) {
                try {
                    fileManager.unzip(absolutePath, getThemeFolder(themeName));
                    saveTheme(themeName);
                    onApplied.run();
                } catch (IOException e) {
                    PokerLog.e(TAG, "Theme " + themeName + " not unpacked", e);
                } finally {
                    new File(absolutePath).delete();
                    downloader[0].doCleanUp(context, key, false);
                }
            }

            @Override
            public void onCancel() {
                downloader[0].doCleanUp(context, key, false);
            }
        });
        downloader[0].startDownload(serverUrl + THEMES_PATH + key, activity, key, true, PokerDownloadManger.FolderType.THEMES, themeName);
    }

    public void resetToDefaultTheme() {
        getPreferences().edit().remove(KEY_THEME_ID).apply();
    }

    /**
     * False when the theme's downloaded folder does not match the checksum stored for it (or none
     * is stored); true when the theme has no folder.
     */
    public boolean checkChecksum(String themeName) {
        File folder = new File(getThemeFolder(themeName));
        if (!folder.isDirectory()) {
            return true;
        }
        String stored = getPreferences().getString(KEY_CHECKSUM + themeName, null);
        return stored != null && stored.equals(computeChecksum(folder));
    }

    public void themePromoted(String themeName, boolean promoted) {
        getPreferences().edit().putBoolean(KEY_PROMOTED + themeName, promoted).apply();
    }

    public boolean themeAlreadyPromoted(String themeName) {
        return getPreferences().getBoolean(KEY_PROMOTED + themeName, false);
    }

    /**
     * Path of the current theme's file of that name, or null when the theme has none.
     */
    @Nullable
    public String getThemeFilePath(String fileName) {
        String themeId = getThemeId();
        if (themeId == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String path = getThemeFolder(themeId) + fileName;
        return fileManager.fileExists(path) ? path : null;
    }

    /**
     * Where the sound of an emoticon is kept once downloaded.
     */
    public String getEmoticonSoundPath(String fileName) {
        return fileManager.getBasePath(context) + EMOTICONS_FOLDER + File.separator + fileName;
    }

    //</editor-fold>

    //<editor-fold desc="Look-ups by name">

    /**
     * The raw resource named like the file without its extension ("fold.wav" → R.raw.fold); 0 when
     * there is none.
     */
    public int getRawId(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return 0;
        }
        int dot = fileName.lastIndexOf('.');
        String name = dot > 0 ? fileName.substring(0, dot) : fileName;
        return getIdentifier(name, "raw", packageName);
    }

    /**
     * 0 when there is no drawable of that name.
     */
    public int getDrawableId(String name) {
        return TextUtils.isEmpty(name) ? 0 : getIdentifier(name, "drawable", packageName);
    }

    public int getStringIdByName(String name) {
        return TextUtils.isEmpty(name) ? 0 : getIdentifier(name, "string", packageName);
    }

    /**
     * The theme's image of that name, else the packaged drawable; null when neither exists.
     */
    @Nullable
    public Drawable getDrawable(String name) {
        Drawable themed = getThemeDrawable(name);
        if (themed != null) {
            return themed;
        }
        int id = getDrawableId(name);
        return id == 0 ? null : getDrawable(id, null);
    }

    @Override
    public Drawable getDrawable(int id, @Nullable Theme theme) throws NotFoundException {
        Drawable themed = getThemeDrawable(getResourceEntryName(id));
        return themed != null ? themed : super.getDrawable(id, theme);
    }

    @Override
    public int getColor(int id, @Nullable Theme theme) throws NotFoundException {
        if (!colorCache.isEmpty()) {
            Integer color = colorCache.get(getResourceEntryName(id));
            if (color != null) {
                return color;
            }
        }
        return super.getColor(id, theme);
    }

    //</editor-fold>

    //<editor-fold desc="Table skin">

    /**
     * "card_back" or "card_back_N".
     */
    public String getCardBack() {
        return withSkinId("card_back", KEY_CARD_BACK);
    }

    /**
     * "card_" + cardName, with "_N" for a picked card front.
     */
    public String getCardFront(String cardName) {
        return withSkinId("card_" + cardName, KEY_CARD_FRONT);
    }

    /**
     * "table" or "table_N"; in portrait the "_portrait" form when that drawable exists.
     */
    public String getPokerTable(ScreenOrientation screenOrientation) {
        return forOrientation(withSkinId("table", KEY_TABLE), screenOrientation);
    }

    /**
     * "table_background" or "table_background_N"; in portrait the "_portrait" form when that
     * drawable exists.
     */
    public String getPokerTableBackground(ScreenOrientation screenOrientation) {
        return forOrientation(withSkinId("table_background", KEY_TABLE_BACKGROUND), screenOrientation);
    }

    public String getPlayerCardSize(String defaultSize) {
        return getPreferences().getString(KEY_PLAYER_CARD_SIZE, defaultSize);
    }

    public String getTableCardSize(String defaultSize) {
        return getPreferences().getString(KEY_TABLE_CARD_SIZE, defaultSize);
    }

    /**
     * @param skinId variant number; null for the base card back
     */
    public void saveCardBackId(@Nullable Integer skinId) {
        saveSkinId(KEY_CARD_BACK, skinId);
    }

    public void saveCardFront(@Nullable Integer skinId) {
        saveSkinId(KEY_CARD_FRONT, skinId);
    }

    public void saveTable(@Nullable Integer skinId) {
        saveSkinId(KEY_TABLE, skinId);
    }

    public void saveTableBackground(@Nullable Integer skinId) {
        saveSkinId(KEY_TABLE_BACKGROUND, skinId);
    }

    public void savePlayerCardSize(String size) {
        getPreferences().edit().putString(KEY_PLAYER_CARD_SIZE, size).apply();
    }

    public void saveTableCardSize(String size) {
        getPreferences().edit().putString(KEY_TABLE_CARD_SIZE, size).apply();
    }

    //</editor-fold>

    private String withSkinId(String baseName, String key) {
        int skinId = getPreferences().getInt(key, NO_SKIN_ID);
        return skinId == NO_SKIN_ID ? baseName : baseName + "_" + skinId;
    }

    private void saveSkinId(String key, @Nullable Integer skinId) {
        if (skinId == null) {
            getPreferences().edit().remove(key).apply();
        } else {
            getPreferences().edit().putInt(key, skinId).apply();
        }
    }

    private String forOrientation(String name, ScreenOrientation screenOrientation) {
        if (screenOrientation.isRegularPortrait()) {
            String portrait = name + "_portrait";
            if (getDrawableId(portrait) != 0 || getThemeFilePath(portrait + THEME_IMAGE_EXTENSION) != null) {
                return portrait;
            }
        }
        return name;
    }

    @Nullable
    private Drawable getThemeDrawable(String name) {
        String path = getThemeFilePath(name + THEME_IMAGE_EXTENSION);
        if (path == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(this, path);
        return drawable.getBitmap() != null ? drawable : null;
    }

    private String getThemeFolder(String themeName) {
        return fileManager.getBasePath(context) + PokerDownloadManger.FolderType.THEMES.getFolderName()
                + File.separator + themeName + File.separator;
    }

    /**
     * MD5 over the relative paths and contents of all files, in path order; null when unreadable.
     */
    @Nullable
    private String computeChecksum(File folder) {
        List<String> paths = new ArrayList<>();
        collectFiles(folder, "", paths);
        Collections.sort(paths);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (String path : paths) {
                digest.update(path.getBytes(StandardCharsets.UTF_8));
                try (InputStream in = new FileInputStream(new File(folder, path))) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        digest.update(buffer, 0, read);
                    }
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return null;
        }
    }

    private void collectFiles(File folder, String prefix, List<String> paths) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, prefix + child.getName() + File.separator, paths);
            } else {
                paths.add(prefix + child.getName());
            }
        }
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
