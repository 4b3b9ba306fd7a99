/*
 * Answers a LIVE_LOBBY_SELECTED update through the overridden handleLiveLobbySelected hook. It
 * looks up the stored ring summaries for the selected table id and resolves their currency id with
 * getCurrencyForId.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.LiveLobbySelectedData;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * The players seated at a ring table the lobby shows the details of (LIVE_LOBBY_SELECTED), with
 * the table's currency and seat count.
 */
public class RingDetailDialogController extends DefaultController<RingDetailDialogCallback> {

    private final PokerData pokerData;

    public RingDetailDialogController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    protected void handleLiveLobbySelected(LiveLobbySelectedData liveLobbySelectedData) {
        RingSummariesData ringSummariesData = pokerData.getRingSummaries(liveLobbySelectedData.getIdTable());
        // Without stored ring summaries for this id nothing is sent, since the currency and the
        // seat count come only from them.
        if (ringSummariesData == null) {
            return;
        }
        dispatchData(callback -> callback.onPlayerListChanged(liveLobbySelectedData.getPlayers(),
                pokerData.getCurrencyForId(ringSummariesData.getCurrency()),
                ringSummariesData.getMaxSeatsPerTable()));
    }
}
