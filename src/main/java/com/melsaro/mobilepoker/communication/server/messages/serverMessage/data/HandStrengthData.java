package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * The local player's current hand: its kind (a HandType value) and the cards that make it.
 */
public class HandStrengthData extends BaseObject {

    private int tableId;
    private int value;
    private List<CardData> cards;

    private HandStrengthData() {
    }

    public int getTableId() {
        return tableId;
    }

    public int getValue() {
        return value;
    }

    public List<CardData> getCards() {
        return cards;
    }
}
