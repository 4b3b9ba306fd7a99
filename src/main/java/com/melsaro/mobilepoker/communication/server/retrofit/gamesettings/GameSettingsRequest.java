/*
 * Fetches a skin's settings for a given app version without any Authorization header. The server
 * answers with SettingsData directly rather than a wrapper object.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.gamesettings;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;

import retrofit2.Call;

/**
 * The settings of a skin for this app version, answered as SETTINGS.
 */
public class GameSettingsRequest extends RetrofitMessageRequest<GameSettingsService, SettingsData> {

    /**
     * Both values are fixed at construction and reused by each call.
     */
    private final String skinName;
    private final String appVersion;

    private GameSettingsRequest(String skinName, String appVersion) {
        super(GameSettingsService.class, ResponseType.SETTINGS);
        this.skinName = skinName;
        this.appVersion = appVersion;
    }

    public static GameSettingsRequest getInstance(String skinName, String appVersion) {
        return new GameSettingsRequest(skinName, appVersion);
    }

    @Override
    public Call<SettingsData> createCall(GameSettingsService service) {
        // skinName goes out as the skin query and appVersion as appVersion; either one left null
        // is dropped from the address.
        return service.getSettings(skinName, appVersion);
    }
}
