/*
 * Names the table and player of a draw and how many cards were replaced; only the count is carried
 * here, not the cards themselves.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A player replaces cards in a draw game.
 */
public class CardDiscardData extends BaseObject {

    private int idTable;
    private int idPlayer;
    private int count;

    private CardDiscardData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public int getCount() {
        return count;
    }
}
