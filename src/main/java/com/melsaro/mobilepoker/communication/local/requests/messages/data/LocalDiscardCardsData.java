package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * Replace the selected cards (standPat false) or none of them (standPat true) in a hand.
 */
public class LocalDiscardCardsData {

    private final int tableId;
    private final long handNumber;
    private final boolean standPat;

    public LocalDiscardCardsData(int tableId, long handNumber, boolean standPat) {
        this.tableId = tableId;
        this.handNumber = handNumber;
        this.standPat = standPat;
    }

    public int getTableId() {
        return tableId;
    }

    public long getHandNumber() {
        return handNumber;
    }

    public boolean isStandPat() {
        return standPat;
    }
}
