/*
 * Builds the summary call for one theme. The token becomes the Authorization header through the
 * inherited helper, and the theme id is substituted into the path.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themesummary;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;

import retrofit2.Call;

/**
 * The player's standing in one true-rakeback theme, answered as TRB_THEME_SUMMARY.
 */
public class TrbThemeSummaryRequest extends RetrofitMessageRequest<TrbThemeSummaryService, TrbThemeSummaryResponse> {

    private final String token;
    /**
     * An int, so a theme id must always be given; there is no unset value.
     */
    private final int themeId;

    private TrbThemeSummaryRequest(String token, int themeId) {
        super(TrbThemeSummaryService.class, ResponseType.TRB_THEME_SUMMARY);
        this.token = token;
        this.themeId = themeId;
    }

    public static TrbThemeSummaryRequest getInstance(String token, int themeId) {
        return new TrbThemeSummaryRequest(token, themeId);
    }

    @Override
    public Call<TrbThemeSummaryResponse> createCall(TrbThemeSummaryService service) {
        // For example, themeId 7 requests api/player/trb/themes/7/summary, resolved against the
        // Retrofit base URL.
        return service.getSummary(authorization(token), themeId);
    }
}
