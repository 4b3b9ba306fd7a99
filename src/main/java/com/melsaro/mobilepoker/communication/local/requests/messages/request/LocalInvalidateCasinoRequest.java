package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;

/**
 * The casino game screen closed; the cached casino state is no longer valid.
 */
public class LocalInvalidateCasinoRequest extends LocalMessageRequest {

    private LocalInvalidateCasinoRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    public static LocalInvalidateCasinoRequest create() {
        return new LocalInvalidateCasinoRequest(LocalRequestType.LOCAL_INVALIDATE_CASINO_MESSAGE, null);
    }
}
