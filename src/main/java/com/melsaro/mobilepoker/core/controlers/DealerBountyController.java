/*
 * Watches server message batches for ring bounty events and reports only those of the active
 * table. Each entry of a SERVER_MESSAGE batch is checked on its own. The bounty data names its
 * table, which must be both stored and active. The user's name is read from the member profile at
 * that moment and passed along.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BountyRingData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * Ring bounties on the active table: awarded (SERVER_MESSAGE BOUNTY_RING) and collected
 * (BOUNTY_RING_COLLECTED). The last argument is the user's name, which the table compares with
 * the players'.
 */
public class DealerBountyController extends DefaultController<DealerBountyCallback> {

    private final PokerData pokerData;

    public DealerBountyController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        // The base switch has no case for the two bounty types, so they are picked out here from
        // the raw batch rather than through a hook.
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        // Several bounty entries in one batch each lead to their own callback, in batch order.
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            switch (serverMessageData.getMsgType()) {
                case ServerMessageData.BOUNTY_RING:
                    BountyRingData awarded = serverMessageData.getBountyRing();
                    TableData awardedTable = getActiveTable(pokerData, awarded.getIdTable());
                    // A bounty of a background or unknown table is dropped, e.g. one for table 12
                    // while table 4 is active.
                    if (awardedTable != null) {
                        // The name is captured now, not when the posted call runs.
                        String username = pokerData.getMemberProfile().getUsername();
                        dispatchData(callback -> callback.bountyAwarded(awardedTable, awarded, username));
                    }
                    break;
                case ServerMessageData.BOUNTY_RING_COLLECTED:
                    BountyRingData collected = serverMessageData.getBountyRingCollected();
                    TableData collectedTable = getActiveTable(pokerData, collected.getIdTable());
                    if (collectedTable != null) {
                        String username = pokerData.getMemberProfile().getUsername();
                        dispatchData(callback -> callback.bountyCollected(collectedTable, collected, username));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
