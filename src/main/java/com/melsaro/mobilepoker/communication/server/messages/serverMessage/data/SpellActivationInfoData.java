/*
 * Tells the client that its spell activation at a table was refused, and gives the reason as one
 * Error value.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A spell activation was rejected, and why.
 */
public class SpellActivationInfoData extends BaseObject {

    private int tableId;
    private Error error;

    private SpellActivationInfoData() {
    }

    public int getTableId() {
        return tableId;
    }

    public Error getError() {
        return error;
    }

    /**
     * Each constant names one refusal cause: another player asked first or cast a blocking spell,
     * an immunity spell stopped it, the same spell type is already active, or the count of active
     * players.
     */
    public enum Error {
        REJECTED_OTHER_PLAYER_REQUESTED_FIRST,
        REJECTED_OTHER_PLAYER_ACTIVATED_SUDDEN_DEATH,
        REJECTED_BY_IMMUNITY_SPELL,
        REJECTED_OTHER_PLAYER_ACTIVATED_ROB_A_PLAYER,
        REJECTED_SAME_SPELL_TYPE_ALREADY_ACTIVATED,
        REJECTED_BUY_NUMBER_OF_ACTIVE_PLAYERS
    }
}
