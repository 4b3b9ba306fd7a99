package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalChangeActiveTableData;

/**
 * Changes the table the service treats as the active one.
 */
public class LocalChangeActiveTableRequest extends LocalMessageRequest {

    private LocalChangeActiveTableRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * No table is active any more (the table screen was left); getData() is null.
     */
    public static LocalChangeActiveTableRequest create() {
        return new LocalChangeActiveTableRequest(LocalRequestType.LOCAL_CHANGE_ACTIVE_TABLE_MESSAGE, null);
    }

    public static LocalChangeActiveTableRequest create(int tableId) {
        return new LocalChangeActiveTableRequest(LocalRequestType.LOCAL_CHANGE_ACTIVE_TABLE_MESSAGE, new LocalChangeActiveTableData(tableId));
    }
}
