/*
 * Wraps a table id in a GET_PLAYER_TABLE_STATS request through the create factory and a private
 * constructor.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Asks for the players' statistics of a table.
 *
 * JSON data: {"tableId"}.
 */
public class GetPlayerTableStatsRequest extends MessageRequest {

    private GetPlayerTableStatsRequest(Data data) {
        super(RequestType.GET_PLAYER_TABLE_STATS, data);
    }

    /**
     * The id is not checked; any int value is sent as given.
     */
    public static GetPlayerTableStatsRequest create(int tableId) {
        Data data = new Data();
        data.tableId = tableId;
        return new GetPlayerTableStatsRequest(data);
    }

    private static final class Data {
        private int tableId;
    }
}
