/*
 * Builds the LOCAL_SHOW_EMPTY_SEATS_MESSAGE request with the show flag in a
 * LocalShowEmptySeatsData.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalShowEmptySeatsData;

public class LocalShowEmptySeatsRequest extends LocalMessageRequest {

    private LocalShowEmptySeatsRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * The flag comes with no table id, so this request does not tie the setting to one table; true
     * and false both go in as given.
     */
    public static LocalShowEmptySeatsRequest create(boolean show) {
        return new LocalShowEmptySeatsRequest(LocalRequestType.LOCAL_SHOW_EMPTY_SEATS_MESSAGE, new LocalShowEmptySeatsData(show));
    }
}
