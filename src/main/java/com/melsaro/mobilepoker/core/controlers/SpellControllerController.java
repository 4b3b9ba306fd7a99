/*
 * Scans each SERVER_MESSAGE batch for four spell message types. For each entry whose table is the
 * active one, it calls the matching listener method with that entry's data. Entries are handled in
 * batch order, so two spell events in one batch reach listeners in the server's order. Other
 * message types and spell events for inactive tables are skipped, and nothing is stored between
 * batches.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.InfoTableData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellActivatedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellActivationInfoData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellExecutedData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * Bounty spells on the active table: executed, activated, rejected, and the no-spell zone.
 */
public class SpellControllerController extends DefaultController<SpellControllerCallback> {

    private final PokerData pokerData;

    public SpellControllerController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        // Only SERVER_MESSAGE carries these events; a null payload ends handling before the cast
        // below.
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        // One response can hold several messages: a batch with SPELL_ACTIVATED and then
        // SPELL_EXECUTED for the active table yields two dispatches, activation first.
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            switch (serverMessageData.getMsgType()) {
                case ServerMessageData.SPELL_EXECUTED:
                    // Each typed getter is read only under its own message type, and its table id
                    // is read at once to filter by the active table.
                    SpellExecutedData spellExecutedData = serverMessageData.getSpellExecuted();
                    if (isTableActive(spellExecutedData.getTableId())) {
                        dispatchData(callback -> callback.onSpellExecuted(spellExecutedData));
                    }
                    break;
                case ServerMessageData.SPELL_ACTIVATED:
                    SpellActivatedData spellActivatedData = serverMessageData.getSpellActivated();
                    if (isTableActive(spellActivatedData.getTableId())) {
                        dispatchData(callback -> callback.onSpellActivation(spellActivatedData));
                    }
                    break;
                case ServerMessageData.SPELL_REJECTED:
                    SpellActivationInfoData spellActivationInfoData = serverMessageData.getSpellRejected();
                    if (isTableActive(spellActivationInfoData.getTableId())) {
                        dispatchData(callback -> callback.onSpellRejected(spellActivationInfoData));
                    }
                    break;
                case ServerMessageData.NO_SPELL_ZONE:
                    // Unlike the other three cases, the no-spell zone passes only the table id to
                    // the listener, not the data object.
                    InfoTableData noSpellZone = serverMessageData.getNoSpellZone();
                    if (isTableActive(noSpellZone.getTableId())) {
                        dispatchData(callback -> callback.noSpellZoneActivated(noSpellZone.getTableId()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Delegates to the base class's getActiveTable with PokerData; a null result means the id is
     * not the active table, and the event is dropped.
     */
    private boolean isTableActive(int tableId) {
        return getActiveTable(pokerData, tableId) != null;
    }
}
