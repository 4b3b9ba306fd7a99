// A plain stand-in for the game server, not a rebuilt server (docs/protocol.md is what it speaks).
package com.melsaro.mobilepoker.standin;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * A plain stand-in for the game server, not a rebuilt server: a shuffled deck and a simple hand-strength score
 * (best five cards of all a seat can use; the category numbers are HandType's values HIGH 1 … STRAIGHT_FLUSH 9).
 */
final class StandInCards {

    private StandInCards() {
    }

    static List<CardData> shuffledDeck(Random random) {
        List<CardData> deck = new ArrayList<>();
        for (int suit = 0; suit < 4; suit++) {
            for (int number = 2; number <= 14; number++) {
                deck.add(new CardData(number, suit));
            }
        }
        Collections.shuffle(deck, random);
        return deck;
    }

    /** The best five cards of the given ones. */
    static List<CardData> bestFive(List<CardData> cards) {
        return strongest(choose(cards, 5), cards);
    }

    /** The best Omaha hand: exactly two of the hole cards with three of the board (the whole board while it holds fewer). */
    static List<CardData> bestOmahaFive(List<CardData> hole, List<CardData> board) {
        List<List<CardData>> hands = new ArrayList<>();
        for (List<CardData> two : choose(hole, 2)) {
            for (List<CardData> three : choose(board, Math.min(3, board.size()))) {
                List<CardData> five = new ArrayList<>(two);
                five.addAll(three);
                hands.add(five);
            }
        }
        return strongest(hands, hole);
    }

    /** The first of the highest-scoring hands; none when there are none. */
    private static List<CardData> strongest(List<List<CardData>> hands, List<CardData> none) {
        List<CardData> best = none;
        long bestScore = -1;
        for (List<CardData> hand : hands) {
            long score = score(hand);
            if (score > bestScore) {
                bestScore = score;
                best = hand;
            }
        }
        return best;
    }

    /** Every choice of k of the cards, each in the cards' order, the choices in the order of their first cards. */
    private static List<List<CardData>> choose(List<CardData> cards, int k) {
        List<List<CardData>> choices = new ArrayList<>();
        if (k == 0) {
            choices.add(new ArrayList<>());
            return choices;
        }
        for (int i = 0; i + k <= cards.size(); i++) {
            for (List<CardData> rest : choose(cards.subList(i + 1, cards.size()), k - 1)) {
                rest.add(0, cards.get(i));
                choices.add(rest);
            }
        }
        return choices;
    }

    /** Category * 15^5 plus the ranks that break ties, higher is stronger; fewer than five cards score their ranks. */
    static long score(List<CardData> five) {
        int[] count = new int[15];
        boolean flush = five.size() == 5;
        for (CardData card : five) {
            count[card.getNumber()]++;
            flush &= card.getSuit() == five.get(0).getSuit();
        }
        List<Integer> ranks = new ArrayList<>();
        for (int k = 4; k >= 1; k--) {
            for (int number = 14; number >= 2; number--) {
                if (count[number] == k) {
                    ranks.add(number);
                }
            }
        }
        int straightHigh = 0;
        if (ranks.size() == 5) {
            if (ranks.get(0) - ranks.get(4) == 4) {
                straightHigh = ranks.get(0);
            } else if (ranks.get(0) == 14 && ranks.get(1) == 5) {
                straightHigh = 5;
            }
        }
        int category;
        if (straightHigh > 0 && flush) {
            category = 9;
        } else if (count[ranks.get(0)] == 4) {
            category = 8;
        } else if (count[ranks.get(0)] == 3 && ranks.size() == 2 && five.size() == 5) {
            category = 7;
        } else if (flush) {
            category = 6;
        } else if (straightHigh > 0) {
            category = 5;
        } else if (count[ranks.get(0)] == 3) {
            category = 4;
        } else if (count[ranks.get(0)] == 2 && ranks.size() > 1 && count[ranks.get(1)] == 2) {
            category = 3;
        } else if (count[ranks.get(0)] == 2) {
            category = 2;
        } else {
            category = 1;
        }
        long score = category;
        for (int i = 0; i < 5; i++) {
            int rank = straightHigh > 0 ? (i == 0 ? straightHigh : 0) : (i < ranks.size() ? ranks.get(i) : 0);
            score = score * 15 + rank;
        }
        return score;
    }

    /**
     * The cards as the client reads a hand (PokerUtil.getHandTypeText): the larger group first, the higher of two
     * groups alike first (a full house's triple, then its pair), and a five-high straight from its five (the ace last).
     */
    static List<CardData> ordered(List<CardData> cards) {
        int[] count = new int[15];
        for (CardData card : cards) {
            count[card.getNumber()]++;
        }
        boolean wheel = cards.size() == 5 && count[14] == 1 && count[2] == 1 && count[3] == 1 && count[4] == 1 && count[5] == 1;
        List<CardData> ordered = new ArrayList<>(cards);
        ordered.sort((a, b) -> count[a.getNumber()] != count[b.getNumber()] ? count[b.getNumber()] - count[a.getNumber()]
                : rank(b, wheel) - rank(a, wheel));
        return ordered;
    }

    private static int rank(CardData card, boolean wheel) {
        return wheel && card.getNumber() == 14 ? 1 : card.getNumber();
    }

    static int category(long score) {
        return (int) (score / 759375L);
    }

    /** The cards' codes joined by commas, as a HandSession's cards ("As,Kd"). */
    static String text(List<CardData> cards) {
        StringBuilder text = new StringBuilder();
        for (CardData card : cards) {
            text.append(text.length() > 0 ? "," : "").append(CardData.getCardNumberString(card.getNumber()))
                    .append("cdhs".charAt(card.getSuit()));
        }
        return text.toString();
    }
}
