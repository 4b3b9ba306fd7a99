/*
 * Names the table, the player and the list of cards that player shows; the fields are read through
 * getters only and have no setters.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * A player shows cards.
 */
public class RevealCardData extends BaseObject {

    private int idTable;
    private int idPlayer;
    private List<CardData> cardDataList;

    private RevealCardData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public List<CardData> getCardDataList() {
        return cardDataList;
    }
}
