/*
 * Asks the service for the lobby table list of one TableType. create wraps the type in
 * LocalFetchTablesData, and the private constructor fixes the type to LOCAL_FETCH_TABLES_MESSAGE.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalFetchTablesData;
import com.melsaro.mobilepoker.ui.table.data.TableType;

public class LocalFetchTablesRequest extends LocalMessageRequest {

    private LocalFetchTablesRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * One request covers one table type, so fetching two lobby tabs takes two create calls.
     */
    public static LocalFetchTablesRequest create(TableType tableType) {
        return new LocalFetchTablesRequest(LocalRequestType.LOCAL_FETCH_TABLES_MESSAGE, new LocalFetchTablesData(tableType));
    }
}
