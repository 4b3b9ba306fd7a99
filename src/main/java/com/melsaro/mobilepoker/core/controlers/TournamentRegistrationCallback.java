/*
 * Receives the full list of tournaments the user is registered to after each change.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;

import java.util.ArrayList;

public interface TournamentRegistrationCallback extends Callback {
    void onTournamentRegisterUnregister(ArrayList<TournamentSummaries> list);
}
