package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * An offer to play the tournament again: its template and entry fee.
 */
public class PlayAgainTournament extends BaseObject {

    private int tableId;
    private int templateId;
    private long entryFee;

    private PlayAgainTournament() {
    }

    public int getTableId() {
        return tableId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public long getEntryFee() {
        return entryFee;
    }
}
