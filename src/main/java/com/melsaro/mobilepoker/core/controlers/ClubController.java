package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ClubData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * The server's answer to a join of a club (JOIN_CLUB), once the writer put the club joined in the profile.
 */
public class ClubController extends DefaultController<ClubCallback> {

    private final PokerData pokerData;

    public ClubController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (responseType == ResponseType.JOIN_CLUB && data != null) {
            String clubName = ((ClubData) data).getName();
            boolean joined = pokerData.isUserInClub();
            dispatchData(callback -> callback.onJoinClub(clubName, joined));
        }
    }
}
