package com.melsaro.mobilepoker.ui.table.data;

/**
 * How a table lays out and orders the players' cards. The no-argument config is the plain one:
 * dealt order, side cards allowed, cards overlapping.
 */
public class CardConfig {

    private final CardSortType cardSortType;
    private final boolean notUseSideCards;
    private final boolean cardsNextToEachOther;

    public CardConfig() {
        this(CardSortType.DEFAULT, false, false);
    }

    /**
     * @param notUseSideCards      true where face-down hands must not be drawn as small backs
     *                             beside the avatar
     * @param cardsNextToEachOther true where the game deals its cards next to each other (draw games)
     */
    public CardConfig(CardSortType cardSortType, boolean notUseSideCards, boolean cardsNextToEachOther) {
        this.cardSortType = cardSortType;
        this.notUseSideCards = notUseSideCards;
        this.cardsNextToEachOther = cardsNextToEachOther;
    }

    public CardSortType getCardSortType() {
        return cardSortType;
    }

    public boolean shouldNotUseSideCards() {
        return notUseSideCards;
    }

    public boolean isCardsNextToEachOther() {
        return cardsNextToEachOther;
    }
}
