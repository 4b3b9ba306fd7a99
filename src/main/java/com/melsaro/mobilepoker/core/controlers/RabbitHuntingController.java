/*
 * Drives rabbit hunting from three hooks. The overridden end-of-hand and hand-start handlers send
 * the offer and the hide request. RABBIT_HUNTING entries in SERVER_MESSAGE batches announce the
 * requesting player. Every path first resolves the table id through getActiveTable against
 * PokerData and sends nothing when no table comes back.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.EndOfHandData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStartData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TablePlayerData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * Rabbit hunting on the active table: offered at the end of a hand (the screen shows the button
 * when the table says it is active), announced when a player asks for it, hidden at the next hand.
 */
public class RabbitHuntingController extends DefaultController<RabbitHuntingCallback> {

    private final PokerData pokerData;

    public RabbitHuntingController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            if (serverMessageData.getMsgType() == ServerMessageData.RABBIT_HUNTING) {
                handleRabbitHunting(serverMessageData.getRabbitHunting());
            }
        }
    }

    @Override
    protected void handleEndOfHand(EndOfHandData endOfHandData) {
        // The offer is sent at every end of hand on the active table; whether the button appears
        // is left to the screen reading the TableData.
        TableData tableData = getActiveTable(pokerData, endOfHandData.getIdTable());
        if (tableData == null) {
            return;
        }
        dispatchData(callback -> callback.offerRabbitHunting(tableData));
    }

    @Override
    protected void handleHandStart(HandStartData handStartData) {
        // Only the table id goes to the callback, so the looked-up table serves solely as an
        // active-table check.
        if (getActiveTable(pokerData, handStartData.getIdTable()) == null) {
            return;
        }
        dispatchData(callback -> callback.hideRabbitHuntingButton(handStartData.getIdTable()));
    }

    private void handleRabbitHunting(TablePlayerData rabbitHunting) {
        TableData tableData = getActiveTable(pokerData, rabbitHunting.getIdTable());
        if (tableData == null) {
            return;
        }
        // An entry for a player who is not found at the table produces no announcement.
        PlayerData playerData = tableData.getPlayer(rabbitHunting.getIdPlayer());
        if (playerData == null) {
            return;
        }
        // The table id passed on is the one from the message, not one read from the stored table.
        dispatchData(callback -> callback.rabbitHuntingStarted(playerData, rabbitHunting.getIdTable()));
    }
}
