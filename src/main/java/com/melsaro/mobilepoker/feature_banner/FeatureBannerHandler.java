package com.melsaro.mobilepoker.feature_banner;

import android.content.Context;

import androidx.annotation.Nullable;

import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.communication.server.messages.data.TranslatableData;
import com.melsaro.mobilepoker.storage.FeatureBannerPreferenceStorage;
import com.melsaro.mobilepoker.ui.login.LanguageController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The server's info banners (SettingsData.getFeatureBannerList) by location: whether a place has
 * one, whether its popup is due, and the banner text that replaces an error's message. A popup is
 * due until the player asks not to see it again; a new banner at the location (another id) makes
 * it due again.
 */
public class FeatureBannerHandler {

    private final List<FeatureBanner> banners;
    private final FeatureBannerPreferenceStorage preferenceStorage;

    /**
     * @param emailTemplates the settings' e-mail templates; not used by the banners
     */
    public FeatureBannerHandler(@Nullable List<FeatureBanner> banners, String emailTemplates, FeatureBannerPreferenceStorage preferenceStorage) {
        this.banners = banners == null ? new ArrayList<>() : new ArrayList<>(banners);
        this.preferenceStorage = preferenceStorage;
    }

    public boolean hasBannerForLocation(FeatureBanner.FeatureBannerLocation location) {
        return getBannerForLocation(location) != null;
    }

    /**
     * The first banner at that location, null when there is none.
     */
    @Nullable
    public FeatureBanner getBannerForLocation(FeatureBanner.FeatureBannerLocation location) {
        for (FeatureBanner banner : banners) {
            if (banner.getLocation() == location) {
                return banner;
            }
        }
        return null;
    }

    /**
     * True when the location has a banner the player has not asked to hide. A banner seen for the
     * first time is remembered and shown.
     */
    public boolean shouldShowBannerPopup(FeatureBanner.FeatureBannerLocation location, Context context) {
        FeatureBanner banner = getBannerForLocation(location);
        if (banner == null) {
            return false;
        }
        String bannerId = banner.getId() == null ? "" : banner.getId();
        if (!bannerId.equals(preferenceStorage.getBannerId(location))) {
            preferenceStorage.putBannerId(location, bannerId);
            preferenceStorage.putShowBanner(location, true);
        }
        // The storage's flag is the "show" flag: true until the player hides the banner.
        return preferenceStorage.isShowBanner(location);
    }

    /**
     * The message of the ERROR_INFO banner for that error code, in the player's language; null when
     * the server gave none.
     */
    @Nullable
    public String getErrorBannerMessage(Context context, int errorCode) {
        for (FeatureBanner banner : banners) {
            if (banner.getLocation() == FeatureBanner.FeatureBannerLocation.ERROR_INFO && banner.getErrorCode() == errorCode) {
                return getTranslation(context, banner.getMessage());
            }
        }
        return null;
    }

    /**
     * The text in the saved language, else the English one, else the first; null for none (the
     * rule of LanguageController).
     */
    @Nullable
    public static String getTranslation(Context context, @Nullable TranslatableData[] values) {
        if (values == null || values.length == 0) {
            return null;
        }
        String currentLanguage = LanguageController.Preferences.getLanguageCode(context);
        String english = null;
        for (TranslatableData data : values) {
            if (new Locale(data.getLangId()).getLanguage().equals(currentLanguage)) {
                return data.getValue();
            }
            if ("en".equals(data.getLangId())) {
                english = data.getValue();
            }
        }
        return english != null ? english : values[0].getValue();
    }
}
