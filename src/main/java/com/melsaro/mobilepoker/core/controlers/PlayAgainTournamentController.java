/*
 * Reacts to two server inputs. A SERVER_MESSAGE batch is scanned entry by entry, and each
 * PLAY_AGAIN_TOURNAMENT entry becomes an onPlayAgainTournament call. That call is made only when
 * getActiveTable returns the entry's table and the table is a tournament. The buy-in text,
 * template id and formatted cash balance are built from PokerData and the table's stored
 * summaries. A PLAY_AGAIN_REGISTRATION response becomes either a success callback carrying the
 * table type and id, or a failure callback.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayAgainRegistrationData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayAgainTournament;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.util.TournamentUtil;

/**
 * The offer to play a finished tournament again (on the active table), and the answer to the
 * registration the player made from that offer.
 */
public class PlayAgainTournamentController extends DefaultController<PlayAgainTournamentCallback> {

    private final PokerData pokerData;

    public PlayAgainTournamentController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        // A null payload stops both branches before any cast is made.
        if (data == null) {
            return;
        }
        switch (responseType) {
            case SERVER_MESSAGE:
                // One SERVER_MESSAGE may carry several entries, so every PLAY_AGAIN_TOURNAMENT
                // entry among them is handled in turn.
                for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
                    if (serverMessageData.getMsgType() == ServerMessageData.PLAY_AGAIN_TOURNAMENT) {
                        handlePlayAgainTournament(serverMessageData.getPlayAgainTournament());
                    }
                }
                break;
            case PLAY_AGAIN_REGISTRATION:
                handlePlayAgainRegistration((PlayAgainRegistrationData) data);
                break;
            default:
                break;
        }
    }

    /**
     * The same values the table screen computes from the table's stored offer: the buy-in title of
     * the offer's entry fee, the template id, and the player's cash balance in the table currency.
     */
    private void handlePlayAgainTournament(PlayAgainTournament playAgainTournament) {
        int tableId = playAgainTournament.getTableId();
        TableData tableData = getActiveTable(pokerData, tableId);
        // The isAnyTournament check runs before the table summaries are cast to
        // TournamentSummaries below.
        if (tableData == null || !tableData.isAnyTournament()) {
            return;
        }

        TournamentSummaries tournamentSummaries = (TournamentSummaries) tableData.getTableSummariesData();
        CurrencyData currencyData = tableData.getCurrencyData();
        PlayerBalanceData balance = pokerData.getCashCurrencyBalance(currencyData.getId());
        // The buy-in title is built from the offer's entry fee and the house fee percentage in the
        // table's tournament summaries, formatted in the table currency.
        String buyInString = TournamentUtil.getBuyInTitle(currencyData,
                playAgainTournament.getEntryFee(),
                tournamentSummaries.getHouseFeePercentage());
        // The balance is handed on as text already formatted by the currency, not as the raw
        // value.
        String money = currencyData.getUserFriendlyValue(balance.getValue());

        dispatchData(callback -> callback.onPlayAgainTournament(tableId, buyInString,
                playAgainTournament.getTemplateId(), money));
    }

    private void handlePlayAgainRegistration(PlayAgainRegistrationData registrationData) {
        // The registration answer is not matched against the active table; its raw table type
        // value is turned into a TableType with getByValue.
        if (registrationData.isRegistered()) {
            dispatchData(callback -> callback.onPlayAgainSuccessfullyRegistered(
                    TableType.getByValue(registrationData.getTableType()), registrationData.getTableId()));
        } else {
            dispatchData(PlayAgainTournamentCallback::onPlayAgainRegistrationFailed);
        }
    }
}
