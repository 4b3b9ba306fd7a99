/*
 * Turns player events of the active table into calls on the table screen's
 * TablePlayerStatusCallback. They come from two sources: a DEALER_TIP_STATUS response, checked
 * against the active table, and each entry of a SERVER_MESSAGE batch, handled in batch order. Most
 * cases look up the active TableData first and drop the event if it is for another table. A few
 * resolve the table another way, through the tournament id or not at all. Many calls also carry
 * values read from PokerData when the lambda runs, such as the cash balance, the settings and the
 * customized settings.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.DealerTipStatusData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsAskToHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStartData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBuyChipsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTakeSeatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TournamentEndResultData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.PlayerStatus;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.callbacks.TablePlayerStatusCallback;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * Player events of the active table. From SERVER_MESSAGE: PLAYER_TURN_CHANGE (without showCard),
 * PLAYER_STATUS (LEAVE_SEAT: playerLeave, any other status: playerStatus), HAND_START (the dealer),
 * ROCK_PLAYER, PLAYER_TAKE_SEAT, PLAYER_BUY_CHIPS, BATTLE_SHIPS_ASK_TO_HIT (the active table of the
 * tournament), TOURNAMENT_END_RESULT and WAITING_PLAYER_SEATED (these two for any table: the
 * screen of that table acts on them); and DEALER_TIP_STATUS. The String arguments are the user's
 * name, which the table compares with the players'. Replayed events are not animated.
 */
public class TablePlayerStatusController extends DefaultController<TablePlayerStatusCallback> {

    private final PokerData pokerData;

    public TablePlayerStatusController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        // A null payload is dropped for both response types before any cast.
        if (data == null) {
            return;
        }
        if (responseType == ResponseType.DEALER_TIP_STATUS) {
            // DEALER_TIP_STATUS is its own response type, not a SERVER_MESSAGE entry, so the whole
            // payload is its data.
            DealerTipStatusData dealerTipStatus = (DealerTipStatusData) data;
            if (getActiveTable(pokerData, dealerTipStatus.getIdTable()) != null) {
                dispatchData(callback -> callback.dealerTipStatus(dealerTipStatus));
            }
        } else if (responseType == ResponseType.SERVER_MESSAGE) {
            // Each entry of the batch is handled in order, so events for the same table reach the
            // screen in the server's order.
            for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
                handlePlayerEvent(serverMessageData);
            }
        }
    }

    private void handlePlayerEvent(ServerMessageData serverMessageData) {
        // PLAYER_TAKE_SEAT uses this flag, and so does the leave-seat call through
        // sendPlayerStatus; the other status call gets no animation flag.
        boolean animated = !serverMessageData.isHandReplay();
        switch (serverMessageData.getMsgType()) {
            case ServerMessageData.PLAYER_TURN_CHANGE: {
                PlayerTurnChangeData turnChange = serverMessageData.getPlayerTurnChange();
                TableData tableData = getActiveTable(pokerData, turnChange.getIdTable());
                // This is the reverse of TableCardsController's check: a turn change without
                // showCard comes here, and one with it goes there as a show-card prompt.
                if (tableData != null && !turnChange.isShowCard()) {
                    dispatchData(callback -> callback.playerTurnChange(tableData, pokerData.getCustomizedSettingsData()));
                }
                break;
            }
            case ServerMessageData.PLAYER_STATUS:
                sendPlayerStatus(serverMessageData.getPlayerStatus(), animated);
                break;
            case ServerMessageData.HAND_START: {
                HandStartData handStart = serverMessageData.getHandStart();
                TableData tableData = getActiveTable(pokerData, handStart.getIdTable());
                // The dealer is read from the table's stored players, not from the HAND_START
                // data, so the result is whatever dealer flag the table holds when this runs; any
                // missing part skips the case.
                if (tableData == null || tableData.getTableInformation() == null || tableData.getTableInformation().getPlayers() == null) {
                    break;
                }
                for (PlayerData player : tableData.getTableInformation().getPlayers()) {
                    // Only the first player flagged as dealer is sent: the inner break ends the
                    // loop, and the outer break below ends the case.
                    if (player.isDealer()) {
                        dispatchData(callback -> callback.playerDealer(player.getId()));
                        break;
                    }
                }
                break;
            }
            case ServerMessageData.ROCK_PLAYER: {
                // ROCK_PLAYER needs only the table; the rock player's own data is not passed on.
                TableData tableData = getActiveTable(pokerData, serverMessageData.getRockPlayer().getIdTable());
                if (tableData != null) {
                    dispatchData(callback -> callback.rockPlayer(tableData));
                }
                break;
            }
            case ServerMessageData.PLAYER_TAKE_SEAT: {
                PlayerTakeSeatData takeSeat = serverMessageData.getPlayerTakeSeat();
                TableData tableData = getActiveTable(pokerData, takeSeat.getIdTable());
                if (tableData != null) {
                    // The username is read outside the lambda, so getMemberProfile is called as
                    // soon as a seat is taken on the active table.
                    String username = pokerData.getMemberProfile().getUsername();
                    // The balance is looked up by the table's currency id when the lambda runs,
                    // and sent with the new player's data and the table's buy-chips time.
                    dispatchData(callback -> callback.playerTakeSeat(tableData, takeSeat.getPlayer(),
                            pokerData.getCashCurrencyBalance(tableData.getCurrencyData().getId()),
                            animated, tableData.getBuyChipsTime(), username));
                }
                break;
            }
            case ServerMessageData.PLAYER_BUY_CHIPS: {
                PlayerBuyChipsData buyChips = serverMessageData.getPlayerBuyChips();
                TableData tableData = getActiveTable(pokerData, buyChips.getIdTable());
                if (tableData != null) {
                    dispatchData(callback -> callback.playerBuyChips(tableData, buyChips));
                }
                break;
            }
            case ServerMessageData.BATTLE_SHIPS_ASK_TO_HIT: {
                BattleShipsAskToHitData askToHit = serverMessageData.getBattleShipsAskToHit();
                // Tournament tables are matched against the active table id here instead of
                // through getActiveTable. For a tournament with tables 3 and 7 while 7 is active,
                // only table 7 has a matching id, so the call is made once, for 7.
                for (TableData tableData : pokerData.getTablesByTournamentId(askToHit.getIdTournament())) {
                    if (tableData.getTableInformation() != null
                            && tableData.getTableInformation().getId() == pokerData.getActiveTableId()) {
                        // The id is copied to a local int so the lambda captures that value.
                        int tableId = tableData.getTableInformation().getId();
                        dispatchData(callback -> callback.onBattleShipAskToHit(tableId));
                    }
                }
                break;
            }
            case ServerMessageData.TOURNAMENT_END_RESULT: {
                TournamentEndResultData endResult = serverMessageData.getTournamentEndResult();
                // This case is not tied to the active table; when no summary is found for the
                // tournament id, the result is dropped.
                TournamentSummaries tournament = pokerData.getAnyTournamentSummaries(endResult.getIdTournament());
                if (tournament != null) {
                    // The summary's currency id is resolved to CurrencyData here, so the screen
                    // receives the currency object itself.
                    CurrencyData currencyData = pokerData.getCurrencyForId(tournament.getCurrency());
                    // The end dialog's flag: a bounty tournament shows the bounty earned.
                    boolean isBounty = tournament.getBounty() > 0;
                    dispatchData(callback -> callback.playerDroppedOutOfTournament(endResult, currencyData, isBounty));
                }
                break;
            }
            case ServerMessageData.WAITING_PLAYER_SEATED: {
                // The id is read straight from the entry and passed on without any PokerData
                // lookup.
                int tableId = serverMessageData.getWaitingPlayerSeated().getTableId();
                dispatchData(callback -> callback.onWaitingPlayerSeated(tableId));
                break;
            }
            default:
                break;
        }
    }

    private void sendPlayerStatus(PlayerStatusData playerStatus, boolean animated) {
        // Both status branches share this check; a status for an inactive table returns before the
        // username is read.
        TableData tableData = getActiveTable(pokerData, playerStatus.getIdTable());
        if (tableData == null) {
            return;
        }
        String username = pokerData.getMemberProfile().getUsername();
        // The status is compared as a raw value with LEAVE_SEAT.getValue(); a leave-seat status
        // sends playerLeave, and any other value sends playerStatus.
        if (playerStatus.getStatus() == PlayerStatus.LEAVE_SEAT.getValue()) {
            // The leaving player is passed by id only, along with the user's own data from
            // getMyData and the animation flag.
            dispatchData(callback -> callback.playerLeave(tableData, tableData.getMyData(), playerStatus.getIdPlayer(),
                    animated, pokerData.getSettings(), username));
        } else {
            // Here the table's stored player for that id is passed too, looked up with getPlayer
            // when the lambda runs.
            dispatchData(callback -> callback.playerStatus(tableData, tableData.getMyData(), playerStatus,
                    tableData.getPlayer(playerStatus.getIdPlayer()), pokerData.getSettings(), username));
        }
    }
}
