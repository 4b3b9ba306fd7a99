/*
 * Immutable holder that carries one CardSortType from the screens to the game service inside a
 * LocalMessageRequest; the constructor sets it once.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.data;

import com.melsaro.mobilepoker.ui.table.data.CardSortType;

/**
 * The chosen order of the hole cards.
 */
public class LocalCardSortData {

    private final CardSortType cardSortType;

    public LocalCardSortData(CardSortType cardSortType) {
        this.cardSortType = cardSortType;
    }

    public CardSortType getCardSortType() {
        return cardSortType;
    }
}
