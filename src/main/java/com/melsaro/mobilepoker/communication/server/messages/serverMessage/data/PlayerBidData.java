package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A bid a player made; the kind of bid comes from the message type (see ServerMessageData).
 */
public class PlayerBidData extends BaseObject {

    private int tableId;
    private int playerId;
    private long amount;

    private PlayerBidData() {
    }

    public int getTableId() {
        return tableId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public long getAmount() {
        return amount;
    }

    public enum Type {
        CHECK,
        BET,
        CALL,
        RAISE,
        ALL_IN,
        FOLD
    }
}
