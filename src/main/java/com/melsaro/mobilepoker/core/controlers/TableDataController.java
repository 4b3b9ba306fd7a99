/*
 * Keeps the table screen in step with PokerData by answering table-level messages (table info,
 * player status, blind level, ring summaries, tournament info) and local events (leave table,
 * replay stop, table switch, big-blind status). Each handler looks the table up in PokerData and
 * drops the message if it is unknown. It then filters by the active table id and sends a snapshot
 * through dispatchData. Most of them send the same tableInformation bundle: the table, the
 * member's seat, the balance in the table's currency, settings, profile, server HTTP address and
 * customised settings. Nothing here changes PokerData; it is only read.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalHandReplayStopData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalLeaveTableData;
import com.melsaro.mobilepoker.communication.server.messages.data.LiveLobbySelectedData;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentInformationData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BlindLevelData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.InfoTableData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableInformationData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.callbacks.TableDataCallback;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Routes table-related server and local messages to TableDataCallback listeners. Most handlers
 * dispatch only when the message's table id equals PokerData's active table id, so tables in the
 * background never refresh the table screen. The balance is read when the call runs, as the table
 * is: a prize paid in between shows with the play-again offer stored meanwhile.
 */
public class TableDataController extends DefaultController<TableDataCallback> {

    /**
     * Shared store for all reads: tables by id or tournament id, the active table id, the member
     * profile, balances, settings and server config.
     */
    private final PokerData pokerData;

    public TableDataController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    protected void handleLeaveTableLocal(LocalLeaveTableData localLeaveTableData) {
        // Ignores the leave message itself and redraws the active table from stored state. If
        // there is no stored data for the active id, nothing is sent.
        TableData tableData = pokerData.getTableData(pokerData.getActiveTableId());
        if (tableData == null) {
            return;
        }

        PlayerData myPlayer = tableData.getPlayer(pokerData.getMemberProfile().getId());
        // The balance is looked up by the table's own currency id, so a table played in another
        // currency shows that currency's balance.
        dispatchData(tableDataCallback -> tableDataCallback.tableInformation(
                tableData,
                myPlayer,
                pokerData.getCashCurrencyBalance(tableData.getCurrencyData().getId()),
                pokerData.getSettings(),
                pokerData.getMemberProfile(),
                pokerData.getServerConfigData().getServerHttp(),
                pokerData.getCustomizedSettingsData()));
    }

    @Override
    protected void handleTournamentInformationData(TournamentInformationData tournamentInformationData) {
        // A tournament can map to several stored tables. Only a table whose id equals the active
        // id gets tournamentInfo, and the others are passed over without any update.
        List<TableData> tablesByTournamentId = pokerData.getTablesByTournamentId(tournamentInformationData.getIdTournament());
        for (TableData tableData : tablesByTournamentId) {
            if (isTableActive(tableData.getTableInformation().getId())) {
                dispatchData(tableDataCallback -> tableDataCallback
                        .tournamentInfo(tableData,
                                pokerData.getMemberProfile().getId(),
                                pokerData.getServerConfigData().getServerHttp(),
                                pokerData.getSettings().getFeatureBannerList(),
                                pokerData.getSettings().getEmailTemplates()));
            }
        }
    }

    @Override
    protected void handlePlayerStatus(PlayerStatusData playerStatusData) {
        // The unknown-table check comes before the active check, so a status for a table never
        // stored is dropped even if its id happens to match the active id.
        TableData tableData = pokerData.getTableData(playerStatusData.getIdTable());

        if (tableData == null) {
            return;
        }

        if (!isTableActive(playerStatusData.getIdTable())) {
            return;
        }

        PlayerData myPlayer = tableData.getPlayer(pokerData.getMemberProfile().getId());

        dispatchData(tableDataCallback -> tableDataCallback.tableInformation(
                tableData,
                myPlayer,
                pokerData.getCashCurrencyBalance(tableData.getCurrencyData().getId()),
                pokerData.getSettings(),
                pokerData.getMemberProfile(),
                pokerData.getServerConfigData().getServerHttp(),
                pokerData.getCustomizedSettingsData()));
    }

    @Override
    protected void handleTableInfo(TableInformationData tableInformationData) {
        // The fallback only changes which TableData is used. The active check below still compares
        // the message's own table id, so a table found under the tournament id is shown only when
        // that table id is also the active one.
        TableData tableData = pokerData.getTableData(tableInformationData.getId());
        if (tableData == null) {
            // Tournament tables may be stored under the tournament id
            tableData = pokerData.getTableData(tableInformationData.getIdTournament());
            if (tableData == null) {
                return;
            }
        }

        if (!isTableActive(tableInformationData.getId())) {
            return;
        }

        PlayerData myPlayer = tableData.getPlayer(pokerData.getMemberProfile().getId());

        // Copied into a new local because tableData may be reassigned above, and a lambda can only
        // capture an effectively final variable.
        TableData foundTableData = tableData;
        dispatchData(tableDataCallback -> tableDataCallback.tableInformation(
                foundTableData,
                myPlayer,
                pokerData.getCashCurrencyBalance(foundTableData.getCurrencyData().getId()),
                pokerData.getSettings(),
                pokerData.getMemberProfile(),
                pokerData.getServerConfigData().getServerHttp(),
                pokerData.getCustomizedSettingsData()));
    }

    @Override
    protected void handleBlindLevel(BlindLevelData blindLevelData) {
        // Only the stored TableData reaches the callback. The BlindLevelData fields are neither
        // forwarded nor written into the table here.
        TableData tableData = pokerData.getTableData(blindLevelData.getIdTable());

        if (tableData == null) {
            return;
        }

        if (!isTableActive(blindLevelData.getIdTable())) {
            return;
        }

        dispatchData(tableDataCallback -> tableDataCallback.updateTableInfoData(tableData));
    }

    @Override
    protected void handleInfoTable(InfoTableData tableInfoData) {
        TableData tableData = pokerData.getTableData(tableInfoData.getTableId());

        if (tableData == null) {
            return;
        }

        if (!isTableActive(tableInfoData.getTableId())) {
            return;
        }

        PlayerData myPlayer = tableData.getPlayer(pokerData.getMemberProfile().getId());

        dispatchData(tableDataCallback -> tableDataCallback.tableInformation(
                tableData,
                myPlayer,
                pokerData.getCashCurrencyBalance(tableData.getCurrencyData().getId()),
                pokerData.getSettings(),
                pokerData.getMemberProfile(),
                pokerData.getServerConfigData().getServerHttp(),
                pokerData.getCustomizedSettingsData()));
    }

    @Override
    protected void handleLiveLobbySelected(LiveLobbySelectedData liveLobbySelectedData) {
        // The summary is found by the message's table id, but the active check below uses the
        // summary's own id.
        RingSummariesData ringSummariesData = pokerData.getRingSummaries(liveLobbySelectedData.getIdTable());

        if (ringSummariesData == null) {
            return;
        }

        if (!isTableActive(ringSummariesData.getId())) {
            return;
        }

        int myPlayerID = pokerData.getMemberProfile().getId();

        // The AtomicBoolean is only a mutable holder that the lambda below can capture; a
        // reassigned local boolean would not be effectively final. Example: member id 7 with
        // players [3, 7, 9] stops the loop at 7 and sends true, while an empty player list sends
        // false.
        AtomicBoolean amISet = new AtomicBoolean(false);

        for (PlayerData playerData : liveLobbySelectedData.getPlayers()) {
            if (playerData.getPlayerId() == myPlayerID) {
                amISet.set(true);
                break;
            }
        }

        dispatchData(tableDataCallback -> tableDataCallback.onRingSummaryChanged(ringSummariesData, amISet.get()));
    }

    @Override
    protected void handleHandReplayStop(LocalHandReplayStopData localHandReplayStopData) {
        // There is no active-table check here, so any stored table id gets a refresh. The seat and
        // the balance are passed as null instead of being looked up.
        TableData tableData = pokerData.getTableData(localHandReplayStopData.getTableId());

        if (tableData == null) {
            return;
        }
        dispatchData(tableDataCallback -> tableDataCallback.tableInformation(
                tableData,
                null,
                null,
                pokerData.getSettings(),
                pokerData.getMemberProfile(),
                pokerData.getServerConfigData().getServerHttp(),
                pokerData.getCustomizedSettingsData())
        );
    }

    @Override
    public void handleSwitchTable(int switchTableId) {
        // The switch target is not compared with the active id. Any stored table is pushed to the
        // callbacks, and an unknown id sends nothing.
        TableData tableData = pokerData.getTableData(switchTableId);

        if (tableData != null) {
            PlayerData myPlayer = tableData.getPlayer(pokerData.getMemberProfile().getId());
            dispatchData(tableDataCallback -> tableDataCallback.tableInformation(
                    tableData,
                    myPlayer,
                    pokerData.getCashCurrencyBalance(tableData.getCurrencyData().getId()),
                    pokerData.getSettings(),
                    pokerData.getMemberProfile(),
                    pokerData.getServerConfigData().getServerHttp(),
                    pokerData.getCustomizedSettingsData())
            );
        }
    }

    @Override
    protected void handleLocalBBsTournamentStatus() {
        // Reacts only when the active table is a tournament table. The ring handler below mirrors
        // this, so each big-blind status reaches only its own table type.
        TableData tableData = pokerData.getTableData(pokerData.getActiveTableId());
        if (tableData != null && tableData.isAnyTournament()) {
            refreshTableForBigBlind(tableData);
        }
    }

    @Override
    protected void handleLocalBBsRingStatus() {
        TableData tableData = pokerData.getTableData(pokerData.getActiveTableId());
        if (tableData != null && tableData.isRing()) {
            refreshTableForBigBlind(tableData);
        }
    }

    /**
     * Shared by both big-blind handlers. It builds the same tableInformation payload as the other
     * handlers from the given table and the member's seat on it.
     */
    private void refreshTableForBigBlind(TableData tableData) {
        PlayerData myPlayer = tableData.getPlayer(pokerData.getMemberProfile().getId());
        dispatchData(tableDataCallback -> tableDataCallback.tableInformation(
                tableData,
                myPlayer,
                pokerData.getCashCurrencyBalance(tableData.getCurrencyData().getId()),
                pokerData.getSettings(),
                pokerData.getMemberProfile(),
                pokerData.getServerConfigData().getServerHttp(),
                pokerData.getCustomizedSettingsData()));
    }

    /**
     * Reads the active id at each call, so a table switch between two messages changes which of
     * them get through.
     */
    private boolean isTableActive(int tableId) {
        return tableId == pokerData.getActiveTableId();
    }


}
