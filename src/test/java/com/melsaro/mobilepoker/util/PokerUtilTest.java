/*
 * Checks PokerUtil's hand-strength text, its variant-id predicates, and the orders CardSortingUtil
 * gives a hand. Robolectric supplies the application Context for the string resources the text is
 * built from. The cards helper turns codes such as "Ks" into CardData in the given order.
 */
package com.melsaro.mobilepoker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.ui.table.data.CardSortType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The table's card rules: the hand-strength line, the variant groups and the order of a hand's cards.
 */
@RunWith(RobolectricTestRunner.class)
public class PokerUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<CardData> cards(String... codes) {
        List<CardData> cards = new ArrayList<>();
        for (String code : codes) {
            cards.add(new CardData(code));
        }
        return cards;
    }

    @Test
    public void handStrengthTextNamesTheCardsOfEachHandType() {
        // The first argument is the hand type, and the list holds the five cards it names.
        assertEquals("Two pairs, K and 9", PokerUtil.getHandTypeText(3, cards("Ks", "Kd", "9h", "9c", "2s"), context));
        assertEquals("Full house, Q over 10", PokerUtil.getHandTypeText(7, cards("Qs", "Qd", "Qh", "10c", "10s"), context));
        assertEquals("Flush, A high of Hearts", PokerUtil.getHandTypeText(6, cards("Ah", "9h", "7h", "4h", "2h"), context));
        // Category 9 with an ace-high straight reads as a royal flush; the next line's nine-high
        // one only has to name its 9.
        assertEquals("Royal flush", PokerUtil.getHandTypeText(9, cards("As", "Ks", "Qs", "Js", "10s"), context));
        assertTrue(PokerUtil.getHandTypeText(9, cards("9s", "8s", "7s", "6s", "5s"), context).contains("9"));
        // A low hand is listed high to low (the ace counts 14), the ace as A, other cards as numbers.
        assertEquals("A 8 5 4 3", PokerUtil.getHandTypeText(14, cards("3c", "Ad", "8h", "5s", "4c"), context));
        // A hand type of 0 gives an empty text.
        assertEquals("", PokerUtil.getHandTypeText(0, cards("As"), context));
    }

    @Test
    public void variantGroupsDecideLimitsHiLoAndOmaha() {
        assertTrue(PokerUtil.isHiLo(11) && PokerUtil.isHiLo(13) && PokerUtil.isHiLo(21) && PokerUtil.isHiLo(30));
        assertFalse(PokerUtil.isHiLo(1) || PokerUtil.isHiLo(10));
        // isAnyOmaha also accepts the negative id -100.
        assertTrue(PokerUtil.isAnyOmaha(10) && PokerUtil.isAnyOmaha(-100) && PokerUtil.isAnyOmaha(27));
        assertFalse(PokerUtil.isAnyOmaha(1));
        // Id 13 is hi-lo but not isOmaha, while 10 is.
        assertTrue(PokerUtil.isOmaha(10) && !PokerUtil.isOmaha(13));
        assertTrue(PokerUtil.isAnyCapGame(3) && !PokerUtil.isAnyCapGame(1));
        // Id 2 counts as a rock game and as hold'em rock, but isHoldem leaves it out.
        assertTrue(PokerUtil.isAnyRockGame(2) && PokerUtil.isHoldemRock(2) && !PokerUtil.isHoldem(2));
        // Hold'em and every Omaha are sorted; rock and cap hold'em are not.
        assertTrue(PokerUtil.shouldSortCards(13) && PokerUtil.shouldSortCards(1));
        assertFalse(PokerUtil.shouldSortCards(2) || PokerUtil.shouldSortCards(3));
    }

    @Test
    public void cardsAreSortedAsThePlayerChose() {
        List<CardData> hand = cards("5h", "Ac", "5c", "Kh");
        // Each sort gets its own copy, so hand keeps its dealt order for the later lines. The
        // lists are compared by toString, so only the order of the codes counts.
        assertEquals(cards("Ac", "Kh", "5h", "5c").toString(), CardSortingUtil.sortCards(new ArrayList<>(hand), CardSortType.HIGH_TO_LOW).toString());
        // HIGH_TO_LOW puts 5h before 5c, and LOW_TO_HIGH reverses the whole list, that tie
        // included.
        assertEquals(cards("5c", "5h", "Kh", "Ac").toString(), CardSortingUtil.sortCards(new ArrayList<>(hand), CardSortType.LOW_TO_HIGH).toString());
        // BY_SUIT puts clubs before hearts and orders each suit high to low.
        assertEquals(cards("Ac", "5c", "Kh", "5h").toString(), CardSortingUtil.sortCards(new ArrayList<>(hand), CardSortType.BY_SUIT).toString());
        assertEquals(hand.toString(), CardSortingUtil.sortCards(new ArrayList<>(hand), CardSortType.DEFAULT).toString());
    }
}
