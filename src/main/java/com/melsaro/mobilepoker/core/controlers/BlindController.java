/*
 * Casts a BLIND_INFORMATION payload and looks up the summaries for its tournament id in PokerData.
 * It dispatches only when those summaries are found. The blind list and the three break values are
 * passed on exactly as received.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.BlindInformationData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * Sends a tournament's blind structure (BLIND_INFORMATION) with the tournament's summaries.
 */
public class BlindController extends DefaultController<BlindCallback> {

    /**
     * Only used here to look up tournament summaries by id.
     */
    private final PokerData pokerData;

    public BlindController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (responseType != ResponseType.BLIND_INFORMATION || data == null) {
            return;
        }
        BlindInformationData blindInformation = (BlindInformationData) data;
        // The lookup uses the tournament id from the payload, so the summaries always belong to
        // the same tournament as the blinds.
        TournamentSummaries tournament = pokerData.getAnyTournamentSummaries(blindInformation.getIdTournament());
        // The screen reads the tournament's periods and breaks; without its summaries there is nothing to show.
        if (tournament == null) {
            return;
        }
        dispatchData(callback -> callback.blindInformation(
                blindInformation.getBlinds(),
                tournament,
                blindInformation.getBreakEarnSyncInSeconds(),
                blindInformation.getBreakDurationInMinutes(),
                blindInformation.getAddonBreakDurationInMinutes()));
    }
}
