/*
 * Builds the local request that asks for the filters of one table type: LOCAL_GET_FILTERS_MESSAGE
 * with a LocalGetFiltersData holding that TableType.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalGetFiltersData;
import com.melsaro.mobilepoker.ui.table.data.TableType;

public class LocalGetFiltersRequest extends LocalMessageRequest {

    /**
     * Private, so create is the only way in, and the request type always pairs with a
     * LocalGetFiltersData payload.
     */
    private LocalGetFiltersRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    public static LocalGetFiltersRequest create(TableType tableType) {
        return new LocalGetFiltersRequest(LocalRequestType.LOCAL_GET_FILTERS_MESSAGE, new LocalGetFiltersData(tableType));
    }
}
