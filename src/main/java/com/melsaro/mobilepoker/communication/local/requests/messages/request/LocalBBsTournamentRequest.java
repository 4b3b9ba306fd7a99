package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;

/**
 * The "stack in big blinds" setting of tournament tables changed; the value is in the preferences.
 */
public class LocalBBsTournamentRequest extends LocalMessageRequest {

    private LocalBBsTournamentRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    public static LocalBBsTournamentRequest create() {
        return new LocalBBsTournamentRequest(LocalRequestType.LOCAL_BBS_TOURNAMENT_MESSAGE, null);
    }
}
