package com.melsaro.mobilepoker.ui.lobby.tournament.tourney;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.controlers.Callback;

/**
 * A tournament's details changed; screens act only on the tournament they show.
 */
public interface TournamentDetailsCallback extends Callback {
    void tournamentInfo(TournamentSummaries tournamentSummaries, int myPlayerId, CurrencyData currencyData, int breakTimeInMinutes, boolean shouldShortenNumbers);
}
