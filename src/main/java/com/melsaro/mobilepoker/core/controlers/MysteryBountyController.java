/*
 * Sorts the board messages in each SERVER_MESSAGE bundle into two paths. Board info, ask-to-hit
 * and auto-hit notices go through sendBoardState, which finds the tournament's tables in PokerData
 * and reports the stored board of the active one, together with the notice that triggered it. Hit
 * answers go straight to the callbacks without any table check. The board sent is the one the
 * store holds, so the writer must have stored it before this runs.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsAskToHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsAutoHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsHitData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * The mystery bounty board of the active table's tournament: a new board (SERVER_MESSAGE
 * BATTLE_SHIPS_BOARD_INFO), the user may hit (BATTLE_SHIPS_ASK_TO_HIT), a field was hit
 * automatically (BATTLE_SHIPS_AUTO_HIT), all stored by the writer on the tournament's tables; and
 * the answer to the user's hit (BATTLE_SHIPS_HIT).
 */
public class MysteryBountyController extends DefaultController<MysteryBountyCallback> {

    private final PokerData pokerData;

    public MysteryBountyController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        // Each message in the bundle is handled on its own; unrelated types fall through to the
        // default case.
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            switch (serverMessageData.getMsgType()) {
                case ServerMessageData.BATTLE_SHIPS_BOARD_INFO:
                    // A new board carries no hit notice, so both extra arguments are null and the
                    // callback redraws from the stored board alone.
                    sendBoardState(serverMessageData.getBattleShipsBoardInfo().getIdTournament(), null, null);
                    break;
                case ServerMessageData.BATTLE_SHIPS_ASK_TO_HIT:
                    BattleShipsAskToHitData askToHit = serverMessageData.getBattleShipsAskToHit();
                    sendBoardState(askToHit.getIdTournament(), askToHit, null);
                    break;
                case ServerMessageData.BATTLE_SHIPS_AUTO_HIT:
                    BattleShipsAutoHitData autoHit = serverMessageData.getBattleShipsAutoHit();
                    sendBoardState(autoHit.getIdTournament(), null, autoHit);
                    break;
                // The hit answer is not tied to a table here, so it is forwarded whatever table is
                // active.
                case ServerMessageData.BATTLE_SHIPS_HIT:
                    BattleShipsHitData hit = serverMessageData.getBattleShipsHit();
                    dispatchData(callback -> callback.onHitResponse(hit));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The board as stored on the active table of the tournament; a table without a board yet is
     * skipped, as the board view needs one.
     */
    private void sendBoardState(int tournamentId, BattleShipsAskToHitData askToHit, BattleShipsAutoHitData autoHit) {
        for (TableData tableData : pokerData.getTablesByTournamentId(tournamentId)) {
            // Tables that lack information have no id to compare, so they are passed over as well.
            if (tableData.getTableInformation() == null || tableData.getBattleShipsBoardInfoData() == null) {
                continue;
            }
            int tableId = tableData.getTableInformation().getId();
            // Only the active table's board is reported; for tournament 4 with tables 20 and 21
            // and active table 21, one dispatch goes out, with tableId 21.
            if (tableId != pokerData.getActiveTableId()) {
                continue;
            }
            // The board values are read from the table when each callback runs, not when the
            // notice arrived.
            dispatchData(callback -> callback.onBoardStateChange(
                    tableData.getCurrencyData(),
                    tableData.getBattleShipsBoardInfoData(),
                    tableData.getMyData(),
                    askToHit,
                    autoHit,
                    tableId));
        }
    }
}
