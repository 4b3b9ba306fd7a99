package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfilePreferencesMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TablePlayerData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.NoteColor;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * Shows the info of one player of the active table, with the user's note and note colour for him.
 * The values go in the order of the player info dialog: is it me, the server address (avatars),
 * the player, the note, the note colour id, the table currency and the table id.
 */
public class PlayerInfoController extends DefaultController<PlayerInfoCallback> {

    private final PokerData pokerData;

    public PlayerInfoController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            if (serverMessageData.getMsgType() == ServerMessageData.PLAYER_INFO) {
                handlePlayerInfo(serverMessageData.getPlayerInfo());
            }
        }
    }

    private void handlePlayerInfo(TablePlayerData playerInfo) {
        int tableId = playerInfo.getIdTable();
        TableData tableData = getActiveTable(pokerData, tableId);
        if (tableData == null) {
            return;
        }
        PlayerData playerData = tableData.getPlayer(playerInfo.getIdPlayer());
        if (playerData == null) {
            return;
        }

        MemberProfilePreferencesMessageData preferences = pokerData.getMemberProfilePreferences();
        String note = preferences.getPlayerNotes().get(playerData.getId());
        int noteColorId = getNoteColorId(preferences.getPlayerColors().get(playerData.getId()));

        dispatchData(callback -> callback.onPlayerInfo(
                tableData.isMe(playerData.getId()),
                pokerData.getServerConfigData().getServerHttp(),
                playerData,
                note,
                noteColorId,
                tableData.getCurrencyData(),
                tableId));
    }

    /**
     * A stored colour is the ARGB int (as text) the info dialog sent; none or an unknown one gives
     * the default colour.
     */
    private int getNoteColorId(String color) {
        for (NoteColor noteColor : NoteColor.getNoteColors()) {
            if (String.valueOf(noteColor.getArgb()).equals(color)) {
                return noteColor.getId();
            }
        }
        return NoteColor.getNoteColorById(-1).getId();
    }
}
