/*
 * Wraps a single jump-to-table on/off flag in a SET_JUMP_TO_TABLE request built by create.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * JSON data: {"jumpToTable"}.
 */
public class SetJumpToTableRequest extends MessageRequest {

    private SetJumpToTableRequest(Data data) {
        super(RequestType.SET_JUMP_TO_TABLE, data);
    }

    /**
     * Only the flag is sent; no table or player id is included, so the setting is not tied to any
     * one table.
     */
    public static SetJumpToTableRequest create(boolean jumpToTable) {
        Data data = new Data();
        data.jumpToTable = jumpToTable;
        return new SetJumpToTableRequest(data);
    }

    private static final class Data {
        private boolean jumpToTable;
    }
}
