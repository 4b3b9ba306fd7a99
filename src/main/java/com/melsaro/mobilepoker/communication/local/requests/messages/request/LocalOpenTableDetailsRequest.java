/*
 * Builds the request to open one table's details: LOCAL_OPEN_TABLE_DETAILS_MESSAGE with a
 * LocalOpenTableDetailsData of the id and its TableType.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalOpenTableDetailsData;
import com.melsaro.mobilepoker.ui.table.data.TableType;

public class LocalOpenTableDetailsRequest extends LocalMessageRequest {

    private LocalOpenTableDetailsRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * The id and the type travel as a pair, so the same id with another TableType makes a
     * different payload; neither value is checked here.
     */
    public static LocalOpenTableDetailsRequest create(int id, TableType tableType) {
        return new LocalOpenTableDetailsRequest(LocalRequestType.LOCAL_OPEN_TABLE_DETAILS_MESSAGE, new LocalOpenTableDetailsData(id, tableType));
    }
}
