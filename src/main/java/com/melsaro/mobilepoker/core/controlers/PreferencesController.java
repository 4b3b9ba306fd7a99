/*
 * Routes four inputs to PreferencesCallback, each tied to the active table in PokerData. A
 * MEMBER_PROFILE_PREFERENCES response sends the notes and colour maps with the table's anonymity
 * flag. A local LOCAL_RUN_2_TIMES_MESSAGE request may store a table-level run-it-twice state
 * before reporting it. REVEAL_CARD and SEAT_CHANGE entries in a SERVER_MESSAGE batch are checked
 * with getActiveTable before they are passed on. Notes and run-it-twice take the table id from
 * pokerData.getActiveTableId, while revealed cards and seat changes use the id carried in the
 * message.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalRun2TimesData;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfilePreferencesMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.RevealCardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SeatChangeData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * The user's per-table preferences on the active table: player notes and colours (new member
 * preferences), run it twice (the user's choice), folded cards shown (REVEAL_CARD) and the
 * seat-change spell (SEAT_CHANGE).
 */
public class PreferencesController extends DefaultController<PreferencesCallback> {

    private final PokerData pokerData;

    public PreferencesController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        // Both branches cast the payload, so a null payload is dropped first.
        if (data == null) {
            return;
        }
        switch (responseType) {
            case MEMBER_PROFILE_PREFERENCES:
                handlePreferences((MemberProfilePreferencesMessageData) data);
                break;
            case SERVER_MESSAGE:
                // A batch can hold both kinds of entry; each is handled in the order it appears in
                // the batch.
                for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
                    switch (serverMessageData.getMsgType()) {
                        case ServerMessageData.REVEAL_CARD:
                            handleRevealCard(serverMessageData.getRevealCard());
                            break;
                        case ServerMessageData.SEAT_CHANGE:
                            handleSeatChange(serverMessageData.getSeatChange());
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);

        switch (request.getLocalRequestType()) {
            case LOCAL_RUN_2_TIMES_MESSAGE:
                handleRun2Times((LocalRun2TimesData) request.getData());
                break;
            default:
                break;
        }
    }

    private void handlePreferences(MemberProfilePreferencesMessageData preferences) {
        // The preferences message carries no table id, so it is applied to whatever table is
        // active; when none is active, nothing is sent.
        TableData tableData = pokerData.getActiveTable();
        if (tableData == null) {
            return;
        }
        // isAnonymous comes from the active table's summaries, not from the preferences message.
        dispatchData(callback -> callback.onNotesUpdated(preferences.getPlayerNotes(),
                preferences.getPlayerColors(),
                tableData.getTableSummariesData().isAnonymous(),
                pokerData.getActiveTableId()));
    }

    private void handleRun2Times(LocalRun2TimesData run2TimesData) {
        TableData tableData = pokerData.getActiveTable();
        if (tableData == null) {
            return;
        }
        // A global choice leaves the table's stored state untouched. Either way, the callback gets
        // the requested state plus the table's enabled and always-on flags.
        if (!run2TimesData.isGlobal()) {
            // The table's own choice, which the table's later updates show
            tableData.getTableSummariesData().setTableRun2TimesState(run2TimesData.getRun2TimesState());
        }
        dispatchData(callback -> callback.onR2TimesChanged(run2TimesData.getRun2TimesState(),
                tableData.getTableSummariesData().isEnabledR2T(),
                tableData.getTableSummariesData().isR2TAlwaysON(),
                pokerData.getActiveTableId()));
    }

    private void handleRevealCard(RevealCardData revealCardData) {
        TableData tableData = getActiveTable(pokerData, revealCardData.getIdTable());
        if (tableData == null) {
            return;
        }
        PlayerData playerData = tableData.getPlayer(revealCardData.getIdPlayer());
        if (playerData == null) {
            return;
        }
        // Cards are shown only when the message carries a non-empty card list; a null or empty
        // list sends showCards false. isRevealCard is always true on this path.
        boolean showCards = revealCardData.getCardDataList() != null && !revealCardData.getCardDataList().isEmpty();
        dispatchData(callback -> callback.onShowFoldedCards(playerData, tableData.getCardConfig(),
                showCards, true, revealCardData.getIdTable()));
    }

    private void handleSeatChange(SeatChangeData seatChangeData) {
        // The lookup only confirms that the table is active; its TableData is not needed for the
        // callback.
        if (getActiveTable(pokerData, seatChangeData.getIdTable()) == null) {
            return;
        }
        dispatchData(callback -> callback.onSeatChangeUpdate(seatChangeData.getSeatNumber(),
                seatChangeData.getTimeoutMillis(), seatChangeData.getIdTable()));
    }
}
