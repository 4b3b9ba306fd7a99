/*
 * Callbacks for the play-again offer (buy-in text, template id, balance) and for the
 * registration's success or failure.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.ui.table.data.TableType;

public interface PlayAgainTournamentCallback extends Callback {
    void onPlayAgainTournament(int idTable, String buyInString, long templateId, String balance);

    void onPlayAgainSuccessfullyRegistered(TableType tableType, int idTable);

    void onPlayAgainRegistrationFailed();
}
