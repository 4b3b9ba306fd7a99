/*
 * Builds the themes call for one player. At createCall time, the token given to getInstance is
 * turned into the Authorization header value by the inherited authorization helper.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themes;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;

import retrofit2.Call;

/**
 * The true-rakeback themes open to the player, answered as TRB_THEMES.
 */
public class TrbThemesRequest extends RetrofitMessageRequest<TrbThemesService, TrbThemesResponse> {

    private final String token;

    private TrbThemesRequest(String token) {
        super(TrbThemesService.class, ResponseType.TRB_THEMES);
        this.token = token;
    }

    public static TrbThemesRequest getInstance(String token) {
        return new TrbThemesRequest(token);
    }

    @Override
    public Call<TrbThemesResponse> createCall(TrbThemesService service) {
        // Each invocation yields a new Call, always with the same token.
        return service.getThemes(authorization(token));
    }
}
