package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * One winner of a pot: the player, the kind of hand (a HandType value) and its cards.
 */
public class PlayerHandResultData extends BaseObject {

    private int idPlayer;
    private long amount;
    private int handResult;
    private List<CardData> cardDataList;

    private PlayerHandResultData() {
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public long getAmount() {
        return amount;
    }

    public int getHandResult() {
        return handResult;
    }

    public List<CardData> getCardDataList() {
        return cardDataList;
    }
}
