package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * The tournaments the user is registered to, after every tournament summary (a registration or
 * unregistration comes back as the tournament's new summary).
 */
public class TournamentRegistrationController extends DefaultController<TournamentRegistrationCallback> {

    private final PokerData pokerData;

    public TournamentRegistrationController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType == ResponseType.TOURNAMENT_SUMMARY && data != null) {
            dispatchData(callback -> callback.onTournamentRegisterUnregister(pokerData.getMyRegisteredTournamentSummaries()));
        }
    }
}
