package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A server-defined info banner shown at one place of the app (its location). Banners at
 * {@link FeatureBannerLocation#ERROR_INFO} replace the text of the error whose code is errorCode.
 * The texts come in several languages.
 */
public class FeatureBanner extends BaseObject {

    /**
     * Where a banner is shown. The app keeps a "show again" flag and the last banner id per
     * location (FeatureBannerPreferenceStorage), which knows exactly these locations.
     */
    public enum FeatureBannerLocation {
        RING_LOBBY_INFO,
        TOURNAMENT_INFO,
        SPECIFIC_SPELL_INFO,
        RING_TABLE_INFO,
        RAKEBACK_INFO,
        TOURNAMENT_TABLE_INFO,
        RAF_BONUS_INFO,
        FIRST_DEPOSIT_BONUS_INFO,
        TOURNAMENT_MAIN_LOBBY_INFO,
        NEW_FEATURE_DESCRIPTION_POPUP,
        ERROR_INFO
    }

    private String id;
    private FeatureBannerLocation location;
    private int errorCode;
    private TranslatableData[] title;
    private TranslatableData[] message;

    private FeatureBanner() {
    }

    public String getId() {
        return id;
    }

    public FeatureBannerLocation getLocation() {
        return location;
    }

    /**
     * The ErrorType value this banner stands for; meaningful at ERROR_INFO only.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public TranslatableData[] getTitle() {
        return title;
    }

    public TranslatableData[] getMessage() {
        return message;
    }
}
