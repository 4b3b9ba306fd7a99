/*
 * Carries one chat entry for a table along with the sender's id and name. The fields are read only
 * through getters and the class has no setter, so the message and emoticon details stay as they
 * were filled.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.communication.server.messages.data.EmoticonInfoData;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One chat line or emoticon; emoticonInfo is null for plain text.
 */
public class ChatData extends BaseObject {

    private int tableId;
    private int playerId;
    private String playerName;
    private String message;
    private EmoticonInfoData emoticonInfo;

    private ChatData() {
    }

    public int getTableId() {
        return tableId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getMessage() {
        return message;
    }

    public EmoticonInfoData getEmoticonInfo() {
        return emoticonInfo;
    }
}
