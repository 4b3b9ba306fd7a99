/*
 * Models a card as an integer number and suit plus four display flags, converts it to and from
 * short text codes, and compares cards by value only. toString writes codes in the format the
 * string constructor reads, so a card survives a round trip: (10, 1) prints "10d", which parses
 * back to 10 and 1.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.Objects;

/**
 * One playing card: number 2..14 (11 jack, 12 queen, 13 king, 14 ace) and suit 0..3 (clubs,
 * diamonds, hearts, spades). Two cards are equal when number and suit match; the display flags
 * are left out.
 */
public class CardData extends BaseObject {

    /**
     * A character's index plus two gives the card number: '2' at index 0 is 2, 'T' at index 8 is
     * 10, 'A' at index 12 is 14.
     */
    private static final String NUMBERS = "23456789TJQKA";
    /**
     * A letter's index is the suit number 0..3; the same string is used for parsing and in
     * toString.
     */
    private static final String SUITS = "cdhs";

    private int number;
    private int suit;
    private boolean hidden;
    private boolean alreadyAnimated;
    private boolean faded;
    private boolean selectedForDiscard;

    private CardData() {
    }

    public CardData(int number, int suit) {
        this.number = number;
        this.suit = suit;
    }

    /**
     * From a short code such as "As", "Td" or "10h": the number, then the suit letter (c, d, h, s).
     */
    public CardData(String code) {
        // Everything before the last character is the number part, so the suit must be exactly one
        // trailing letter; an empty code throws StringIndexOutOfBoundsException.
        final String numberPart = code.substring(0, code.length() - 1).toUpperCase();
        // Only "10" is read whole; otherwise only the first character counts, and an unknown
        // character gives indexOf -1, which makes the number 1.
        this.number = numberPart.equals("10") ? 10 : NUMBERS.indexOf(numberPart.charAt(0)) + 2;
        // Any letter other than c, d, h or s gives suit -1.
        this.suit = SUITS.indexOf(Character.toLowerCase(code.charAt(code.length() - 1)));
    }

    public static String getCardNumberString(int number) {
        switch (number) {
            case 11:
                return "J";
            case 12:
                return "Q";
            case 13:
                return "K";
            case 14:
                return "A";
            default:
                // Numbers 2..10 print as digits, so 10 gives "10" rather than the "T" in NUMBERS.
                return String.valueOf(number);
        }
    }

    public static String getCardSuitString(int suit) {
        switch (suit) {
            case 0:
                return "Clubs";
            case 1:
                return "Diamonds";
            case 2:
                return "Hearts";
            case 3:
                return "Spades";
            default:
                // An out-of-range suit gives an empty string instead of throwing.
                return "";
        }
    }

    public int getNumber() {
        return number;
    }

    public int getSuit() {
        return suit;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isAlreadyAnimated() {
        return alreadyAnimated;
    }

    public void setAlreadyAnimated(boolean alreadyAnimated) {
        this.alreadyAnimated = alreadyAnimated;
    }

    public boolean isFaded() {
        return faded;
    }

    public void setFaded(boolean faded) {
        this.faded = faded;
    }

    public boolean isSelectedForDiscard() {
        return selectedForDiscard;
    }

    public void setSelectedForDiscard(boolean selectedForDiscard) {
        this.selectedForDiscard = selectedForDiscard;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null and accepts subclasses.
        if (!(o instanceof CardData)) {
            return false;
        }
        CardData other = (CardData) o;
        // The four display flags are ignored, so a hidden and a shown ace of spades are equal, and
        // list lookups find either one.
        return number == other.number && suit == other.suit;
    }

    @Override
    public int hashCode() {
        return Objects.hash(number, suit);
    }

    @Override
    public String toString() {
        // The suit is clamped to 0..3, so a bad value prints as c or s instead of throwing: a king
        // with suit -1 prints "Kc".
        return getCardNumberString(number) + SUITS.charAt(Math.max(0, Math.min(3, suit)));
    }
}
