/*
 * Builds the authenticated table-session query in one of two modes. The count factory leaves both
 * dates null, the date factory leaves amount null, and createCall passes all five values on, so
 * the unused mode's parameters drop out of the address.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;

import retrofit2.Call;

/**
 * The player's table sessions of one TableSessionType: the last few, or those between two dates;
 * answered as TABLE_SESSIONS.
 */
public class TableSessionsRequest extends RetrofitMessageRequest<TableSessionsService, TableSessionsResponse> {

    private final String token;
    /**
     * An int, so the type is always sent; it takes a TableSessionType id such as RING.getId(),
     * which is 1.
     */
    private final int typeId;
    private final Integer amount;
    private final String fromDate;
    private final String toDate;

    private TableSessionsRequest(String token, int typeId, Integer amount, String fromDate, String toDate) {
        super(TableSessionsService.class, ResponseType.TABLE_SESSIONS);
        this.token = token;
        this.typeId = typeId;
        this.amount = amount;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    /**
     * For example, getInstance(token, 1, 20) yields the query type=1&amount=20 with no from or to.
     */
    public static TableSessionsRequest getInstance(String token, int typeId, int amount) {
        return new TableSessionsRequest(token, typeId, amount, null, null);
    }

    public static TableSessionsRequest getInstance(String token, int typeId, String fromDate, String toDate) {
        return new TableSessionsRequest(token, typeId, null, fromDate, toDate);
    }

    @Override
    public Call<TableSessionsResponse> createCall(TableSessionsService service) {
        return service.getTableSessions(authorization(token), typeId, amount, fromDate, toDate);
    }
}
