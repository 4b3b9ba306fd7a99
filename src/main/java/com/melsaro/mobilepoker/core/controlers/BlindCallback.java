/*
 * Callback that receives a tournament's blind levels, its summaries, and the break timings from
 * BLIND_INFORMATION.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.BlindData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;

import java.util.List;

public interface BlindCallback extends Callback {
    void blindInformation(List<BlindData> blindDataList, TournamentSummaries eventTournament, int breakEarnSyncInSeconds, int breakDurationInMinutes, int addonBreakDurationInMinutes);
}
