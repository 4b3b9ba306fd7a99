/*
 * Splits one player's hole cards at a table into two CardData lists, shown and hidden. Either list
 * is null if it was not filled, and the lists are returned as stored, so changes made through a
 * getter reach this object.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * A player showed some of his hole cards and kept the others hidden.
 */
public class CardsShownData extends BaseObject {

    private int idTable;
    private int idPlayer;
    private List<CardData> hiddenCards;
    private List<CardData> shownCards;

    private CardsShownData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public List<CardData> getHiddenCards() {
        return hiddenCards;
    }

    public List<CardData> getShownCards() {
        return shownCards;
    }
}
