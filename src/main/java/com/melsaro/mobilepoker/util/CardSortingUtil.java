package com.melsaro.mobilepoker.util;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.ui.table.data.CardSortType;

import java.util.Comparator;
import java.util.List;

/**
 * Puts a hand's cards in the order the player chose.
 */
public class CardSortingUtil {

    private static final Comparator<CardData> LOW_TO_HIGH =
            Comparator.comparingInt(CardData::getNumber).thenComparingInt(CardData::getSuit);

    private CardSortingUtil() {
    }

    /**
     * Sorts the list in place and returns it. HIGH_TO_LOW and LOW_TO_HIGH go by number (suit
     * breaks ties), BY_SUIT by suit (clubs, diamonds, hearts, spades), high to low within a suit.
     * DEFAULT, HIDDEN and NO_USER_PREFERENCE leave the order as dealt. The sort is stable.
     */
    public static List<CardData> sortCards(List<CardData> cards, CardSortType sortType) {
        switch (sortType) {
            case HIGH_TO_LOW:
                cards.sort(LOW_TO_HIGH.reversed());
                break;
            case LOW_TO_HIGH:
                cards.sort(LOW_TO_HIGH);
                break;
            case BY_SUIT:
                cards.sort(Comparator.comparingInt(CardData::getSuit)
                        .thenComparing(Comparator.comparingInt(CardData::getNumber).reversed()));
                break;
            default:
                break;
        }
        return cards;
    }
}
