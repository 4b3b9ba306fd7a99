/*
 * Feeds the tournament details screen from two triggers: a TOURNAMENT_SUMMARY response and the
 * base class's tournament-information hook. Both reduce to a tournament id and go through
 * tournamentInfo. That method rereads the summary from PokerData by id instead of using the
 * incoming object, so the screen sees whatever PokerData holds at that moment.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentInformationData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TournamentDetailsCallback;

/**
 * A tournament's details screen: the stored summary (with its tournament information) after a new
 * summary or new tournament information, with the user's id, the tournament currency, the break
 * length in minutes and the short-numbers setting.
 */
public class TournamentDetailsController extends DefaultController<TournamentDetailsCallback> {

    private final PokerData pokerData;

    public TournamentDetailsController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType == ResponseType.TOURNAMENT_SUMMARY && data != null) {
            tournamentInfo(((TournamentSummaries) data).getId());
        }
    }

    @Override
    protected void handleTournamentInformationData(TournamentInformationData tournamentInformationData) {
        // Only the tournament id is taken from the information object; what reaches the screen is
        // the stored summary.
        tournamentInfo(tournamentInformationData.getIdTournament());
    }

    private void tournamentInfo(int tournamentId) {
        TournamentSummaries tournamentSummaries = pokerData.getAnyTournamentSummaries(tournamentId);
        SettingsData settings = pokerData.getSettings();
        // The summary, the settings and the member profile must all be present. If any one is
        // missing, nothing is sent until a later trigger finds all three.
        if (tournamentSummaries == null || settings == null || pokerData.getMemberProfile() == null) {
            return;
        }
        // The currency is looked up by the summary's own currency id. For example, a summary in
        // currency 2 shows currency 2's data, not the default currency.
        dispatchData(callback -> callback.tournamentInfo(tournamentSummaries,
                pokerData.getMemberProfile().getId(),
                pokerData.getCurrencyForId(tournamentSummaries.getCurrency()),
                settings.getTournamentBreakMinutes(),
                settings.shouldShortenNumbers()));
    }
}
