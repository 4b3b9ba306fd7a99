/*
 * Builds the LOCAL_RUN_2_TIMES_MESSAGE request with a LocalRun2TimesData of the global flag and
 * the chosen Run2TimesState.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalRun2TimesData;
import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;

public class LocalRun2TimesRequest extends LocalMessageRequest {

    private LocalRun2TimesRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * No table id is taken, so the global flag is the only scope the payload holds; both arguments
     * go in as given, a null state included.
     */
    public static LocalRun2TimesRequest create(boolean global, Run2TimesState run2TimesState) {
        return new LocalRun2TimesRequest(LocalRequestType.LOCAL_RUN_2_TIMES_MESSAGE, new LocalRun2TimesData(global, run2TimesState));
    }
}
