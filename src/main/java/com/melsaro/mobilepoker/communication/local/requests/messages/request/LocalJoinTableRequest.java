/*
 * Builds the local request to join one table: LOCAL_JOIN_TABLE_MESSAGE with a LocalJoinTableData
 * of the table id and its TableType.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalJoinTableData;
import com.melsaro.mobilepoker.ui.table.data.TableType;

public class LocalJoinTableRequest extends LocalMessageRequest {

    private LocalJoinTableRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * Neither the id nor the type is checked here; both go into the payload as given.
     */
    public static LocalJoinTableRequest create(int tableId, TableType tableType) {
        return new LocalJoinTableRequest(LocalRequestType.LOCAL_JOIN_TABLE_MESSAGE, new LocalJoinTableData(tableId, tableType));
    }
}
