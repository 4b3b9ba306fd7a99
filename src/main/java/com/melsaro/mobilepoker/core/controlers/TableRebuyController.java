/*
 * Turns rebuy, add-on and re-entry offers found in SERVER_MESSAGE responses into callbacks for the
 * table the user has open. One response can carry several messages, and they are handled in order.
 * Each offer resolves its table id through getActiveTable with PokerData, and the offer is dropped
 * when that gives null. A re-entry goes one step further, from the table's information to its
 * tournament summary, and is dispatched only when both exist.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TablePlayerEventData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.callbacks.TableRebuyCallback;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * Offers of the active table (all SERVER_MESSAGE): a rebuy (ASK_PLAYER_REBUY, with the user's cash
 * balance in the table's currency), an add-on (ASK_PLAYER_ADD_ON) and a re-entry
 * (ASK_PLAYER_RE_ENTRY, with the tournament's summaries and currency). The writer stores the
 * rebuy and add-on data on the table.
 */
public class TableRebuyController extends DefaultController<TableRebuyCallback> {

    private final PokerData pokerData;

    public TableRebuyController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        // Only SERVER_MESSAGE responses carry these offers. The cast below relies on each of them
        // holding a ServerMessageResponse; any other payload type would throw ClassCastException.
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            switch (serverMessageData.getMsgType()) {
                // The braces give each case its own tableData variable, so the same name can be
                // reused in every case.
                case ServerMessageData.ASK_PLAYER_REBUY: {
                    TableData tableData = getActiveTable(pokerData, serverMessageData.getAskPlayerRebuy().getIdTable());
                    if (tableData != null) {
                        // The balance is read inside the lambda, so it reflects PokerData at the
                        // moment each callback runs, not the moment the message was parsed.
                        dispatchData(callback -> callback.askPlayerReBuy(tableData,
                                pokerData.getCashCurrencyBalance(tableData.getCurrencyData().getId())));
                    }
                    break;
                }
                case ServerMessageData.ASK_PLAYER_ADD_ON: {
                    TableData tableData = getActiveTable(pokerData, serverMessageData.getAskPlayerAddOn().getIdTable());
                    if (tableData != null) {
                        dispatchData(callback -> callback.askPlayerAddOn(tableData));
                    }
                    break;
                }
                case ServerMessageData.ASK_PLAYER_RE_ENTRY: {
                    TablePlayerEventData reEntry = serverMessageData.getAskPlayerReEntry();
                    TableData tableData = getActiveTable(pokerData, reEntry.getIdTable());
                    // The tournament id is held in the table information, so a table without that
                    // information cannot offer a re-entry.
                    if (tableData == null || tableData.getTableInformation() == null) {
                        break;
                    }
                    // If PokerData holds no summary for this tournament id, nothing is dispatched.
                    TournamentSummaries tournament = pokerData.getAnyTournamentSummaries(tableData.getTableInformation().getIdTournament());
                    if (tournament != null) {
                        // The table id sent is the one from the re-entry message. The currency
                        // sent is the table's currency, not the summary's.
                        dispatchData(callback -> callback.askPlayerReEntry(tournament, reEntry.getIdTable(), tableData.getCurrencyData()));
                    }
                    break;
                }
                // Other message types in the same response are skipped here.
                default:
                    break;
            }
        }
    }
}
