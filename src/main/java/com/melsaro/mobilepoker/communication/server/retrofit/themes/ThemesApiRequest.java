/*
 * Builds the themes call for one skin with no Authorization header. The skin name given to
 * getInstance is kept and sent as the skin query on each call, and a null name would be dropped
 * from the address.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.themes;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;

import retrofit2.Call;

/**
 * The table themes of a skin, answered as THEMES.
 */
public class ThemesApiRequest extends RetrofitMessageRequest<ThemesService, PokerThemesResponse> {

    private final String skinName;

    private ThemesApiRequest(String skinName) {
        super(ThemesService.class, ResponseType.THEMES);
        this.skinName = skinName;
    }

    public static ThemesApiRequest getInstance(String skinName) {
        return new ThemesApiRequest(skinName);
    }

    @Override
    public Call<PokerThemesResponse> createCall(ThemesService service) {
        return service.getThemes(skinName);
    }
}
