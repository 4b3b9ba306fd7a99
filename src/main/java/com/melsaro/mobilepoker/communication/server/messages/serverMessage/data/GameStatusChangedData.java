package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * A new round at a table, with the public cards it adds (cardsList) or, when sent, all the public
 * cards (allCardsList).
 */
public class GameStatusChangedData extends BaseObject {

    private int idTable;
    private int status;
    private List<CardData> cardsList;
    private List<CardData> allCardsList;

    private GameStatusChangedData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getStatus() {
        return status;
    }

    public List<CardData> getCardsList() {
        return cardsList;
    }

    public List<CardData> getAllCardsList() {
        return allCardsList;
    }
}
