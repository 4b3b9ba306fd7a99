/*
 * Builds the LOCAL_SWITCH_TABLE_MESSAGE request with the target table id in a
 * LocalSwitchTableData.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalSwitchTableData;

public class LocalSwitchTableRequest extends LocalMessageRequest {

    private LocalSwitchTableRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * Only the id of the table to switch to is carried, and it is not checked here.
     */
    public static LocalSwitchTableRequest create(int tableId) {
        return new LocalSwitchTableRequest(LocalRequestType.LOCAL_SWITCH_TABLE_MESSAGE, new LocalSwitchTableData(tableId));
    }
}
