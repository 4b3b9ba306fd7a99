/*
 * Turns in-hand server messages (bids, pots, winners, hand start and end, board changes, pauses,
 * tips) into TableGameCallback events. Each handler first finds the stored TableData and drops
 * messages for unknown tables. Some handlers then update that table before the active-table check:
 * hand-end parsing, played-this-round marks, and all-in set and clear. This keeps tables in the
 * background current while only the active table drives the UI. For the board, the handler also
 * merges the cards already shown into the message's card list before dispatching.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.TipResponseData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.EndOfHandData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GamePauseData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameStatusChangedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStartData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.MoveToPotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBidData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ReturnBackMoneyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.WinnerData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.callbacks.TableGameCallback;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.util.List;

public class TableGameController extends DefaultController<TableGameCallback> {

    /**
     * Source of stored tables, the active table id and customised settings; tables are updated
     * through their own methods.
     */
    private final PokerData pokerData;

    public TableGameController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    protected void handleGamePause(GamePauseData gamePauseData) {
        // A pause is addressed by tournament, so every stored table of that tournament is checked
        // against the active id.
        List<TableData> listOfTablesWithTournId = pokerData.getTablesByTournamentId(gamePauseData.getIdTournament());

        for (TableData tableData : listOfTablesWithTournId) {
            // Tables without table information have no id to compare, so they are passed over.
            if (tableData.getTableInformation() == null) {continue;}
            int tableID = tableData.getTableInformation().getId();

            if (tableData.getTableInformation() != null && isTableActive(tableID)) {
                dispatchData(tableGameCallback -> tableGameCallback.gamePause(gamePauseData.getGamePauseEndTimestamp(), tableID));
            }
        }
    }

    @Override
    protected void handleEndOfHand(EndOfHandData endOfHandData) {
        // Unknown tables are dropped before any parsing.
        TableData tableData = pokerData.getTableData(endOfHandData.getIdTable());
        if (tableData == null) {
            return;
        }

        // Parsing happens before the active check, so a table in the background still records its
        // hand end and is current when shown later.
        tableData.parseHandEndData(endOfHandData);

        if (!isTableActive(endOfHandData.getIdTable())) {
            return;
        }

        dispatchData(tableGameCallback -> tableGameCallback.handEnd(tableData, pokerData.getCustomizedSettingsData(), endOfHandData.getIdHand()));
    }

    @Override
    protected void handlePotResultResponse(PotData potData) {
        TableData tableData = pokerData.getTableData(potData.getTableId());

        if (tableData == null) {
            return;
        }

        if (!isTableActive(potData.getTableId())) {
            return;
        }

        // PotData is forwarded as received, together with the table it refers to.
        dispatchData(tableGameCallback -> tableGameCallback.potResult(tableData, potData));
    }

    @Override
    protected void handleWinnerByStrongestHand(WinnerData winnerData) {
        // The strongest-hand, split and fold handlers all end in onGameWon with the same
        // arguments; no separate flag says which kind of win it was.
        TableData tableData = pokerData.getTableData(winnerData.getIdTable());

        if (tableData == null) {
            return;
        }

        if (!isTableActive(winnerData.getIdTable())) {
            return;
        }

        dispatchData(tableGameCallback -> tableGameCallback.onGameWon(tableData, winnerData));
    }

    @Override
    protected void handleWinnerBySplit(WinnerData winnerData) {
        TableData tableData = pokerData.getTableData(winnerData.getIdTable());

        if (tableData == null) {
            return;
        }

        if (!isTableActive(winnerData.getIdTable())) {
            return;
        }

        dispatchData(tableGameCallback -> tableGameCallback.onGameWon(tableData, winnerData));
    }

    @Override
    protected void handleWinnerByFold(WinnerData winnerData) {
        TableData tableData = pokerData.getTableData(winnerData.getIdTable());

        if (tableData == null) {
            return;
        }

        if (!isTableActive(winnerData.getIdTable())) {
            return;
        }

        dispatchData(tableGameCallback -> tableGameCallback.onGameWon(tableData, winnerData));
    }

    @Override
    protected void handleMoveToPotMoney(MoveToPotData moveToPotData) {
        TableData tableData = pokerData.getTableData(moveToPotData.getIdTable());

        if (tableData == null) {
            return;
        }

        if (!isTableActive(moveToPotData.getIdTable())) {
            return;
        }

        // Both this and splitPot pass only the table, so the callback works from the state
        // TableData already holds.
        dispatchData(tableGameCallback -> tableGameCallback.moveToPot(tableData));
    }

    @Override
    protected void handleSplitPot(MoveToPotData moveToPotData) {
        TableData tableData = pokerData.getTableData(moveToPotData.getIdTable());

        if (tableData == null) {
            return;
        }

        if (!isTableActive(moveToPotData.getIdTable())) {
            return;
        }

        dispatchData(tableGameCallback -> tableGameCallback.splitPot(tableData));
    }

    @Override
    protected void handleReturnBackMoney(ReturnBackMoneyData returnBackMoneyData) {
        TableData tableData = pokerData.getTableData(returnBackMoneyData.getIdTable());

        if (tableData == null) {
            return;
        }

        if (!isTableActive(returnBackMoneyData.getIdTable())) {
            return;
        }

        // Forwards the returned-money message as received, together with its table.
        dispatchData(tableGameCallback -> tableGameCallback.returnBackMoney(tableData, returnBackMoneyData));
    }

    @Override
    protected void handleBidAction(PlayerBidData playerBidData, PlayerBidData.Type action) {
        TableData tableData = pokerData.getTableData(playerBidData.getTableId());
        if (tableData == null) {return;}

        // The table state is updated for every stored table, active or not. CHECK, BET, CALL and
        // RAISE mark the bidding player as having played this round.
        switch (action) {
            case CHECK:
            case BET:
            case CALL:
            case RAISE:
                setIPlayedInThisRound(playerBidData.getPlayerId(), tableData);
                break;
            // ALL_IN sets the table's all-in state but does not mark the player as played;
            // handStart clears it again with allInFinished.
            case ALL_IN:
                tableData.allIn();
                break;
            case FOLD:
                break;
            default:
                break;
        }

        if (!isTableActive(playerBidData.getTableId())) {
            return;
        }

        // FOLD goes to its own callback with just the player id; every other action, ALL_IN
        // included, is sent as a bid with its type.
        if (action == PlayerBidData.Type.FOLD) {
            dispatchData(tableGameCallback -> tableGameCallback.fold(tableData, playerBidData.getPlayerId()));
        } else {
            dispatchData(tableGameCallback -> tableGameCallback.bid(tableData, playerBidData, action));
        }

    }

    @Override
    protected void handleGameStatusChanged(GameStatusChangedData gameStatusChangedData) {
        TableData tableData = pokerData.getTableData(gameStatusChangedData.getIdTable());

        // The table-information check guards the public-card read further down.
        if (tableData == null || tableData.getTableInformation()  == null) {
            return;
        }

        // Marks the member's own seat as played, not a player named in the message.
        int playerId = tableData.getMyPlayerId();

        setIPlayedInThisRound(playerId, tableData);

        if (!isTableActive(gameStatusChangedData.getIdTable())) {
            return;
        }

        List<CardData> publicCards = tableData.getTableInformation().getPublicCards();

        // New cards are prepended with the already shown public cards; only the new ones get animated
        if(gameStatusChangedData.getAllCardsList() == null){
            // The merge runs only when the message has no full card list, the table already shows
            // cards and the new list differs. Example: the flop [A, B, C] is shown and the message
            // brings [D]. D is flagged as not animated and the list becomes [A, B, C, D]. If the
            // message repeats [A, B, C] exactly, nothing changes.
            if (publicCards != null && gameStatusChangedData.getCardsList() != null && !publicCards.equals(gameStatusChangedData.getCardsList())) {
                for (CardData card : gameStatusChangedData.getCardsList()){
                    card.setAlreadyAnimated(false);
                }
                // This changes the message's own list in place, so the callback gets the full
                // board in the same object.
                gameStatusChangedData.getCardsList().addAll(0, publicCards);
            }
        }

        dispatchData(tableGameCallback -> tableGameCallback.gameStatusChanged(tableData, pokerData.getCustomizedSettingsData(), gameStatusChangedData));
    }

    @Override
    protected void handleHandStart(HandStartData handStartData) {
        TableData tableData = pokerData.getTableData(handStartData.getIdTable());

        if (tableData == null) {
            return;
        }

        // The all-in state is cleared at every hand start on any stored table, before the active
        // check, so an all-in from the previous hand does not carry over.
        tableData.allInFinished();

        if (!isTableActive(handStartData.getIdTable())) {
            return;
        }

        dispatchData(tableGameCallback -> {
            tableGameCallback.handStart(tableData, handStartData.getIdHand());
        });
    }

    @Override
    protected void handleTipChange(TipResponseData tipChangedResponseData) {
        TableData tableData = pokerData.getTableData(tipChangedResponseData.getIdTable());

        if (tableData == null) {
            return;
        }

        if (!isTableActive(tipChangedResponseData.getIdTable())) {
            return;
        }

        // Both tip handlers send the tipping player's new balance to the same money-update
        // callback.
        dispatchData(tableGameCallback -> tableGameCallback.updatePlayerMoneyOnTheTable(tableData, tipChangedResponseData.getIdPlayer(), tipChangedResponseData.getPlayerBalance()));
    }

    @Override
    protected void handleTipUpgrade(TipResponseData tipUpgradeResponseData) {
        TableData tableData = pokerData.getTableData(tipUpgradeResponseData.getIdTable());

        if (tableData == null) {
            return;
        }

        if (!isTableActive(tipUpgradeResponseData.getIdTable())) {
            return;
        }

        dispatchData(tableGameCallback -> tableGameCallback.updatePlayerMoneyOnTheTable(tableData, tipUpgradeResponseData.getIdPlayer(), tipUpgradeResponseData.getPlayerBalance()));
    }

    /**
     * Same active-id comparison as in TableDataController, with the id read at each call.
     */
    private boolean isTableActive(int tableId) {
        return tableId == pokerData.getActiveTableId();
    }

    /**
     * Marks whichever player id is passed: the bidder in handleBidAction, the member in
     * handleGameStatusChanged.
     */
    private void setIPlayedInThisRound(int playerId, TableData tableData) {
        tableData.setPlayerPlayedInThisRound(playerId);
    }

}
