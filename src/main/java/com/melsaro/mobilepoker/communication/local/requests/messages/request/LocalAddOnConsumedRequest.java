/*
 * Builds the request telling the service that a table's add-on offer was answered. The constructor
 * is private, so create is the only way in, and every instance carries
 * LOCAL_ADD_ON_CONSUMED_MESSAGE with a LocalAddOnConsumedData.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalAddOnConsumedData;

/**
 * The add-on offer of a tournament table was answered (taken or declined).
 */
public class LocalAddOnConsumedRequest extends LocalMessageRequest {

    private LocalAddOnConsumedRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * For example, create(12) yields a request whose getData() is a LocalAddOnConsumedData with
     * tableId 12.
     */
    public static LocalAddOnConsumedRequest create(int tableId) {
        return new LocalAddOnConsumedRequest(LocalRequestType.LOCAL_ADD_ON_CONSUMED_MESSAGE, new LocalAddOnConsumedData(tableId));
    }
}
