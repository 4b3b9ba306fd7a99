/*
 * Connects the draw-game table view with the server stream. Server responses are scanned for
 * CARD_DISCARD messages, each of which becomes a replaced-cards callback for the active table.
 * Local requests from the table view (discard, discard count and card selection) are sent back as
 * callbacks only while a table is active. Every message in a response is examined, so several
 * discards in one response give several callbacks.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalDiscardCardsData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalCardSelectedData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalDiscardCountData;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardDiscardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * Draw games on the active table: the user's card picks and discards (local requests),
 * and a player's replaced cards (CARD_DISCARD). The user's key for the table views is his user
 * name.
 */
public class TripleDrawTableController extends DefaultController<TripleDrawTableCallback> {

    private final PokerData pokerData;

    public TripleDrawTableController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            if (serverMessageData.getMsgType() == ServerMessageData.CARD_DISCARD) {
                handleCardDiscard(serverMessageData.getCardDiscard());
            }
        }
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);

        // All three local requests need an active table. Without one, the request gets only the
        // base handling, even the discard, which carries its own table id.
        TableData tableData = pokerData.getActiveTable();
        if (tableData == null) {
            return;
        }
        // The id is read once here. The count callback uses it, while the discard uses the table
        // id carried in its request.
        int tableId = pokerData.getActiveTableId();

        switch (request.getLocalRequestType()) {
            case LOCAL_DISCARD_CARDS_MESSAGE:
                // The table view sends the selected cards (or none, standing pat) for this hand.
                LocalDiscardCardsData discardCardsData = (LocalDiscardCardsData) request.getData();
                dispatchData(callback -> callback.discardSelectedCards(discardCardsData.getTableId(),
                        (int) discardCardsData.getHandNumber(), discardCardsData.isStandPat()));
                break;
            case LOCAL_DISCARD_COUNT_MESSAGE:
                int count = ((LocalDiscardCountData) request.getData()).getCount();
                dispatchData(callback -> callback.discardCardCountChanged(count, tableId));
                break;
            case LOCAL_CARD_SELECTED_MESSAGE:
                LocalCardSelectedData cardSelectedData = (LocalCardSelectedData) request.getData();
                // Without table information, the card selection is dropped. Returning here has the
                // same effect as break, because nothing follows the switch.
                if (tableData.getTableInformation() == null) {
                    return;
                }
                // The username is read when the callback runs, so getMemberProfile() must be
                // non-null by then.
                dispatchData(callback -> callback.selectCard(tableData, cardSelectedData.getCardIndex(),
                        cardSelectedData.isSelected(), pokerData.getMemberProfile().getUsername()));
                break;
            default:
                break;
        }
    }

    private void handleCardDiscard(CardDiscardData cardDiscardData) {
        // When getActiveTable gives null for the message's table id, the discard is ignored.
        TableData tableData = getActiveTable(pokerData, cardDiscardData.getIdTable());
        if (tableData == null) {
            return;
        }
        // The player is looked up by id on that table. An id the table doesn't return a player for
        // is skipped.
        PlayerData playerData = tableData.getPlayer(cardDiscardData.getIdPlayer());
        if (playerData == null) {
            return;
        }
        // The player object passed is the table's stored PlayerData, not data from the discard
        // message.
        dispatchData(callback -> callback.playerReplacedCards(playerData, tableData,
                pokerData.getMemberProfile().getUsername()));
    }
}
