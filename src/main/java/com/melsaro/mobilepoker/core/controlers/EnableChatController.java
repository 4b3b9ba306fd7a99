/*
 * Tells the chat listeners whether and where the user may chat. A change of the profile, the
 * settings or the user's own status at the active table leads to enableChat with the current
 * active table. A change of active table by either local request leads to onTableChanged with that
 * table. Both pass the profile and the chat flag from the stored settings.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalChangeActiveTableData;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * Whether the user may chat: again after the profile (MEMBER_PROFILE, UPDATE_PROFILE), the
 * settings (SETTINGS) or the user's own status at the active table (PLAYER_STATUS) change; and the
 * chat of a table that becomes active (LOCAL_CHANGE_ACTIVE_TABLE_MESSAGE, LOCAL_SWITCH_TABLE_MESSAGE).
 */
public class EnableChatController extends DefaultController<EnableChatCallback> {

    private final PokerData pokerData;

    public EnableChatController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (data == null) {
            return;
        }
        switch (responseType) {
            case MEMBER_PROFILE:
            case UPDATE_PROFILE:
            case SETTINGS:
                sendChatEnabled();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handlePlayerStatus(PlayerStatusData playerStatusData) {
        // Only the user's own status counts: the player id is matched against the profile id, so
        // other players' status changes at the table send nothing.
        if (playerStatusData.getIdTable() == pokerData.getActiveTableId()
                && playerStatusData.getIdPlayer() == pokerData.getMemberProfile().getId()) {
            sendChatEnabled();
        }
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        // Base decoding runs first and sends LOCAL_SWITCH_TABLE_MESSAGE to handleSwitchTable
        // below.
        super.handleRequest(request);
        if (request.getLocalRequestType() == LocalRequestType.LOCAL_CHANGE_ACTIVE_TABLE_MESSAGE) {
            sendTableChanged(((LocalChangeActiveTableData) request.getData()).getTableId());
        }
    }

    @Override
    public void handleSwitchTable(int switchTableId) {
        sendTableChanged(switchTableId);
    }

    private void sendChatEnabled() {
        SettingsData settings = pokerData.getSettings();
        if (settings == null || pokerData.getMemberProfile() == null) {
            return;
        }
        // The active table and the profile are read when the post runs, so the table is null when
        // none is active at that moment.
        dispatchData(callback -> callback.enableChat(pokerData.getActiveTable(), pokerData.getMemberProfile(),
                settings.getChatConfig().isChatEnabled()));
    }

    private void sendTableChanged(int tableId) {
        TableData tableData = pokerData.getTableData(tableId);
        // The chat reads the table's id from its table information.
        SettingsData settings = pokerData.getSettings();
        // A table without its table information is skipped, as is an unknown table, and nothing is
        // sent while the settings are missing.
        if (tableData == null || tableData.getTableInformation() == null || settings == null) {
            return;
        }
        // Unlike in sendChatEnabled, the profile is passed to the listener as read when the post
        // runs, with no check of its own here.
        dispatchData(callback -> callback.onTableChanged(tableData, pokerData.getMemberProfile(),
                settings.getChatConfig().isChatEnabled()));
    }
}
