package com.melsaro.mobilepoker.core.maincontrolers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.requests.BuyChipsRequest;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableInformationData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;
import com.melsaro.mobilepoker.core.GameService;
import com.melsaro.mobilepoker.core.controlers.ActionController;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.storage.LobbySettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.autoReBuy.AutoRebuyCashGameManager;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.util.HashSet;
import java.util.Set;

/**
 * Cash-game auto-rebuy: after a hand at a ring table, a stack under the user's chosen "if" gets chips up to the chosen
 * "then" level (the table's minimum, default or maximum buy-in) through the usual buy-chips request. The rule is read
 * at the start and again when the auto-rebuy dialog saves it (LOCAL_AUTO_REBUY_CASH_GAMES_MESSAGE).
 */
public class AutoRebuyCashGamesController implements ActionController {

    private final GameService gameService;
    private final AutoRebuyCashGameManager manager;
    /** Ring tables whose hand ended: their stacks are known with the table's next information. */
    private final Set<Integer> handsEnded = new HashSet<>();
    private boolean on;
    private AutoRebuyCashGameManager.RebuyIfOption ifChoice;
    private AutoRebuyCashGameManager.RebuyThenOption thenChoice;

    public AutoRebuyCashGamesController(GameService gameService) {
        this.gameService = gameService;
        manager = new AutoRebuyCashGameManager(new LobbySettingsPreferenceStorage(gameService));
        readRule();
    }

    private void readRule() {
        on = manager.isRebuyCashGamesOn();
        ifChoice = manager.getRebuySavedIfChoice();
        thenChoice = manager.getRebuySavedThenChoice();
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        for (ServerMessageData message : ((ServerMessageResponse) data).getData()) {
            if (message.getMsgType() == ServerMessageData.END_OF_HAND) {
                handsEnded.add(message.getEndOfHand().getIdTable());
            } else if (message.getMsgType() == ServerMessageData.TABLE_INFORMATION) {
                TableInformationData information = message.getTableInformation();
                if (information.getStatus() == GameStatus.WAITING_PLAYERS.getValue() && handsEnded.remove(information.getId())) {
                    rebuy(gameService.getPokerData().getTableData(information.getId()));
                }
            }
        }
    }

    private void rebuy(TableData table) {
        if (!on || table == null || !table.isRingOrPlayNow() || table.isHandReplay() || table.getMyData() == null) {
            return;
        }
        RingSummariesData ring = (RingSummariesData) table.getTableSummariesData();
        long bigBlind = ring.calculateBigBlind();
        long[] levels = {ring.getTakeSeatMin() * bigBlind, ring.getTakeSeatDefault() * bigBlind, ring.getTakeSeatMax() * bigBlind};
        // Out of chips: under one chip; the others: under the table's minimum, default or maximum.
        long under = ifChoice == AutoRebuyCashGameManager.RebuyIfOption.OUT_OF_CHIPS ? 1 : levels[ifChoice.getValue() - 1];
        long stack = table.getMyData().getMoney();
        PlayerBalanceData balance = gameService.getPokerData().getCashCurrencyBalance(table.getCurrencyData().getId());
        long amount = Math.min(levels[thenChoice.getValue()] - stack, balance == null ? 0 : balance.getValue());
        if (stack < under && amount > 0) {
            gameService.sendMessage(BuyChipsRequest.create(table.getTableInformation().getId(), amount));
        }
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        if (request.getLocalRequestType() == LocalRequestType.LOCAL_AUTO_REBUY_CASH_GAMES_MESSAGE) {
            readRule();
        }
    }

    @Override
    public void close() {
        handsEnded.clear();
    }
}
