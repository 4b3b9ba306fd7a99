/*
 * Builds the demo-table request from the user's profile id. The private constructor leaves create
 * as the only entry, and it always uses LOCAL_DEMO_TABLE_MESSAGE.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalCreateDemoTableData;

/**
 * Opens the offline demo table (served by DemoTableManager).
 */
public class LocalCreateDemoTableRequest extends LocalMessageRequest {

    private LocalCreateDemoTableRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * The type constant is LOCAL_DEMO_TABLE_MESSAGE, not a CREATE_ name, so search for that when
     * tracing where the service handles it.
     */
    public static LocalCreateDemoTableRequest create(int myProfileId) {
        return new LocalCreateDemoTableRequest(LocalRequestType.LOCAL_DEMO_TABLE_MESSAGE, new LocalCreateDemoTableData(myProfileId));
    }
}
