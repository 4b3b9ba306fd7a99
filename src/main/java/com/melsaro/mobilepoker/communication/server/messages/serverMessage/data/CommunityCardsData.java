/*
 * Pairs a table id with the list of CardData dealt face up; the List keeps its order, and
 * getCardDataList returns the stored list itself.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * Public cards dealt at a table.
 */
public class CommunityCardsData extends BaseObject {

    private int idTable;
    private List<CardData> cardDataList;

    private CommunityCardsData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public List<CardData> getCardDataList() {
        return cardDataList;
    }
}
