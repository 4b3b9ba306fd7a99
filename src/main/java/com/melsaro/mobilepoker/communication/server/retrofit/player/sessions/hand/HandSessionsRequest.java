package com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;

import retrofit2.Call;

/**
 * The player's last hands, or one page of the hands of a table session; answered as HAND_SESSIONS.
 */
public class HandSessionsRequest extends RetrofitMessageRequest<HandSessionsService, HandSessionsResponse> {

    private final String token;
    private final Integer lastCount;
    private final Integer sessionId;
    private final Integer offset;
    private final Integer limit;

    private HandSessionsRequest(String token, Integer lastCount, Integer sessionId, Integer offset, Integer limit) {
        super(HandSessionsService.class, ResponseType.HAND_SESSIONS);
        this.token = token;
        this.lastCount = lastCount;
        this.sessionId = sessionId;
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * The player's last lastCount hands, of any session.
     */
    public static HandSessionsRequest getInstance(String token, int lastCount) {
        return new HandSessionsRequest(token, lastCount, null, null, null);
    }

    /**
     * At most limit hands of one session, from the offset-th on.
     */
    public static HandSessionsRequest getInstance(String token, int offset, int limit, int sessionId) {
        return new HandSessionsRequest(token, null, sessionId, offset, limit);
    }

    @Override
    public Call<HandSessionsResponse> createCall(HandSessionsService service) {
        return service.getHandSessions(authorization(token), lastCount, sessionId, offset, limit);
    }
}
