package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * One hole card marked or unmarked for discard: its slot index and new state.
 */
public class LocalCardSelectedData {

    private final int cardIndex;
    private final boolean selected;

    public LocalCardSelectedData(int cardIndex, boolean selected) {
        this.cardIndex = cardIndex;
        this.selected = selected;
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public boolean isSelected() {
        return selected;
    }
}
