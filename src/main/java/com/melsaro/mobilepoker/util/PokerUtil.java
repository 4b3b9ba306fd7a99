/*
 * Static helpers that classify integer game variant codes and limit codes by comparing them with
 * fixed values, map codes and hand data to Android string and color resources, and decide whether
 * the client should switch to a newly received table. The variant predicates overlap, so one code
 * can satisfy several of them at once. No state is held here; callers pass a Context wherever text
 * is resolved, and table decisions read TableData and PokerData.
 */
package com.melsaro.mobilepoker.util;

import android.content.Context;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.Ticket;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.HandType;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.PlayerStatus;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.CardSortType;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.util.List;

public class PokerUtil {

    /**
     * Limit codes are only ever compared for equality, never combined or masked, so each of these
     * four values is matched on its own and any other value gets no title.
     */
    private static final int LIMIT_NO = 1;
    private static final int LIMIT_POT = 2;
    private static final int LIMIT_FIXED = 4;
    private static final int LIMIT_ANY = 7;

    /**
     * Returns a string resource id rather than text. Only codes 10 and 12 consult isHiLo, while
     * codes 1, 15 and 100 ignore it. Any other code throws IllegalStateException, so a variant
     * offered here needs its own case.
     */
    public static int getPlayNowVariantTitle(int variant, boolean isHiLo) {
        switch (variant) {
            case 1:
                return R.string.hold_em;
            case 10:
                return isHiLo ? R.string.omaha_hi_lo : R.string.omaha;
            case 12:
                return isHiLo ? R.string.omaha5_hi_lo : R.string.omaha5;
            case 15:
                return R.string.tri_omaha;
            case 100:
                return R.string.mix_table;
            default:
                throw new IllegalStateException("Must add title for new variant!");
        }
    }

    /**
     * Codes 16, 22, 23, 27 and 30 also satisfy isAnyOmaha, and code 3 also satisfies isHoldemCap,
     * so one code can give true from several predicates.
     */
    public static boolean isAnyCapGame(int variant) {
        return variant == 3 || variant == 27 || variant == 23 || variant == 22 || variant == 16 || variant == 31 || variant == 30;
    }

    /**
     * The set includes the negative code -100 as well as codes 10 and 12, which isOmaha and
     * isOmaha5 test alone, so anything passing isOmahaOrOmaha5 also passes here.
     */
    public static boolean isAnyOmaha(int variant) {
        return variant == -100 || variant == 10 || variant == 9 || variant == 12 || variant == 13 || variant == 30
                || variant == 14 || variant == 24 || variant == 16 || variant == 15 || variant == 11
                || variant == 22 || variant == 23 || variant == 27;
    }

    /**
     * Tests the same single code, 2, as isHoldemRock.
     */
    public static boolean isAnyRockGame(int variant) {
        return variant == 2;
    }

    private static boolean isAnyHoldem(int variant) {
        return isHoldem(variant) || isHoldemRock(variant) || isHoldemCap(variant);
    }

    public static boolean isHoldemRock(int variant) {
        return variant == 2;
    }

    public static boolean isHoldemCap(int variant) {
        return variant == 3;
    }

    private static boolean isBadugi(int variant) {
        return variant == 18;
    }

    private static boolean isBadeucy(int variant) {
        return variant == 19;
    }

    /**
     * Code 30 also appears in isAnyCapGame and isAnyOmaha, codes 13 and 11 also appear in
     * isAnyOmaha, and code 21 also appears in isAny7CardStud.
     */
    public static boolean isHiLo(int variant) {
        return variant == 13 || variant == 11 || variant == 21 || variant == 30;
    }

    private static boolean isDraw(int variant) {
        return variant == 17 || variant == 29 || variant == 31;
    }

    public static boolean isHoldem(int variant) {
        return variant == 1;
    }

    public static boolean isOmaha(int variant) {
        return variant == 10;
    }

    /**
     * Resolves the title through the Context's resources. A limit code outside the four constants
     * returns an empty string instead of throwing.
     */
    public static String getLimitTitle(Context context, int limit) {
        switch (limit) {
            case LIMIT_NO:
                return context.getResources().getString(R.string.nl);
            case LIMIT_POT:
                return context.getResources().getString(R.string.pl);
            case LIMIT_FIXED:
                return context.getResources().getString(R.string.fl);
            case LIMIT_ANY:
                return context.getResources().getString(R.string.al);
            default:
                return "";
        }
    }

    public static boolean isLimitNoLimit(int limit) {
        return limit == LIMIT_NO;
    }

    public static boolean isLimitPot(int limit) {
        return limit == LIMIT_POT;
    }

    public static boolean isLimitFixed(int limit) {
        return limit == LIMIT_FIXED;
    }

    public static boolean isOmahaOrOmaha5(int variant) {
        return isOmaha(variant) || isOmaha5(variant);
    }

    public static boolean isOmaha5(int variant) {
        return variant == 12;
    }

    private static boolean isRaz(int variant) {
        return variant == 25 || variant == 34;
    }

    private static boolean isMix(int variant) {
        return variant == 100;
    }

    /**
     * True for every code that isAnyOmaha accepts, plus code 1. All other codes, including those
     * accepted by isAny7CardStud, leave cards unsorted.
     */
    public static boolean shouldSortCards(int variant) {
        return isAnyOmaha(variant) || isHoldem(variant);
    }

    public static String getSpeedTitle(Context context, boolean isFast) {
        return isFast ? context.getResources().getString(R.string.fast) : context.getResources().getString(R.string.normal);
    }

    /**
     * Includes codes 20 and 21 from isAny7CardStud but not 25 or 34, along with codes 17, 26, 29,
     * 31 and 32.
     */
    public static boolean shouldNotUseSideCards(int variant) {
        return variant == 20 || variant == 21 || variant == 29 || variant == 17 || variant == 31 ||
                variant == 26 || variant == 32;
    }

    /**
     * A ticketId of 0 always gives false, as does a null or empty ticket list. A ticket
     * matches when its id equals the tournament's ticket id, and the first match returns true.
     */
    public static boolean hasTicketForTournament(int ticketId, List<Ticket> tickets) {
        if (ticketId == 0)
            return false;

        if (tickets == null || tickets.isEmpty())
            return false;

        for (Ticket ticket: tickets) {
            if (ticket.getId() == ticketId)
                return true;
        }
        return false;
    }

    /**
     * The eight codes are exactly the union of isDrawVariantWithOnly1Draw (26, 29, 31, 32, 33) and
     * isDrawVariantWith3Draw (17, 18, 19). Changing one of those lists without this one makes them
     * disagree.
     */
    public static boolean shouldShowGameRoundName(TableData tableData) {
        return
                tableData.getVariant() == 17  ||
                tableData.getVariant() == 26  ||

                tableData.getVariant() == 18 ||
                tableData.getVariant() == 19 ||

                tableData.getVariant() == 29 ||
                tableData.getVariant() == 31 ||
                tableData.getVariant() == 32 ||
                tableData.getVariant() == 33;
    }

    /**
     * The checks run in order, and the first one that applies returns false; true comes only when
     * none applies. With no active table, the last three checks are skipped, so the result then
     * depends only on replay status, the member preference and the table id.
     */
    public static boolean shouldJumpToTable(TableData receivedTable, PokerData localPokerData) {
        // A replayed hand never triggers a jump.
        if (receivedTable.isHandReplay()) {
            return false;
        }
        if (!localPokerData.getMemberProfilePreferences().isJumpToTable()) {
            return false;
        }
        // A table that is already the active one needs no jump.
        if (receivedTable.getTableInformation().getId() == localPokerData.getActiveTableId()) {
            return false;
        }

        // If in game and it is my turn => no jumps!
        TableData activeTable = localPokerData.getActiveTable();
        if (activeTable != null &&
                activeTable.getPlayerTurnChangeData().isMyTurn()) {
            return false;
        }
        // If in game and table is now in showdown => no jumps! (A table still opening has no information yet.)
        if (activeTable != null && activeTable.getTableInformation() != null &&
                activeTable.getTableInformation().getStatus() == GameStatus.SHOWDOWN.getValue()) {
            return false;
        }
        // If player is buying chips => no jumps!
        if (activeTable != null &&
                isPlayerBuyingChips(activeTable.getMyData())) {
            return false;
        }

        return true;
    }

    /**
     * A missing player record counts as not buying, so it does not block a jump.
     */
    private static boolean isPlayerBuyingChips(PlayerData playerData) {
        return playerData != null && playerData.getStatus() == PlayerStatus.CASHIER.getValue();
    }

    /**
     * Converts the raw strength through HandType.getByValue and delegates to the HandType
     * overload, so both overloads produce the same text.
     */
    public static String getHandTypeText(int handStrength, List<CardData> highCards, Context context) {
        HandType type = HandType.getByValue(handStrength);
        return getHandTypeText(type, highCards, context);
    }

    /**
     * Each case reads fixed positions of highCards, so the caller must order the list and make it
     * long enough for the case. HIGH, PAIR, TRIPLE, STRAIGHT, FLUSH, FOUR_OF_KIND and
     * STRAIGHT_FLUSH read index 0, TWO_PAIR reads indexes 0 and 2, FULL_HOUSE reads indexes 0 and
     * 3, and the badugi cases read the first one to four entries. A shorter list throws
     * IndexOutOfBoundsException.
     */
    public static String getHandTypeText(HandType type, List<CardData> highCards, Context context) {
        String handTypeResult;
        switch (type) {
            case HIGH:
                handTypeResult = context.getString(R.string.hand_strength_high, CardData.getCardNumberString(highCards.get(0).getNumber()));
                break;
            case PAIR:
                handTypeResult = context.getString(R.string.hand_strength_pair, CardData.getCardNumberString(highCards.get(0).getNumber()));
                break;
            case TWO_PAIR:
                // Index 2 rather than index 1 gives the second pair's rank when each pair's cards
                // sit next to each other; for example, K K 7 7 2 gives K and 7.
                handTypeResult = context.getString(R.string.hand_strength_two_pairs, CardData.getCardNumberString(highCards.get(0).getNumber()), CardData.getCardNumberString(highCards.get(2).getNumber()));
                break;
            case TRIPLE:
                handTypeResult = context.getString(R.string.hand_strength_3_of_a_kind, CardData.getCardNumberString(highCards.get(0).getNumber()));
                break;
            case STRAIGHT:
                handTypeResult = context.getString(R.string.hand_strength_straight, CardData.getCardNumberString(highCards.get(0).getNumber()));
                break;
            case FLUSH:
                CardData card = highCards.get(0);
                // The flush text carries both the rank and the suit of the same first card.
                handTypeResult = context.getString(R.string.hand_strength_flush, CardData.getCardNumberString(card.getNumber()), CardData.getCardSuitString(card.getSuit()));
                break;
            case FULL_HOUSE:
                // Index 3 gives the paired rank when the three matching cards fill indexes 0 to 2;
                // for example, Q Q Q 4 4 gives Q and 4.
                handTypeResult = context.getString(R.string.hand_strength_full_house, CardData.getCardNumberString(highCards.get(0).getNumber()), CardData.getCardNumberString(highCards.get(3).getNumber()));
                break;
            case FOUR_OF_KIND:
                handTypeResult = context.getString(R.string.hand_strength_4_of_a_kind, CardData.getCardNumberString(highCards.get(0).getNumber()));
                break;
            case STRAIGHT_FLUSH:
                // Only the first card is checked, and an ace there selects the royal flush text,
                // which takes no rank argument.
                CardData card1 = highCards.get(0);
                // 14 is the ace
                if(card1.getNumber() == 14) {
                    handTypeResult = context.getString(R.string.hand_strength_royal_flush);
                } else {
                    handTypeResult = context.getString(R.string.hand_strength_straight_flush, CardData.getCardNumberString(card1.getNumber()));
                }
                break;
            case BADUGI_1_CARD:
                handTypeResult = context.getString(R.string.hand_strength_badugi_1_card, CardData.getCardNumberString(highCards.get(0).getNumber()));
                break;
            case BADUGI_2_CARDS:
                handTypeResult = context.getString(R.string.hand_strength_badugi_2_card, CardData.getCardNumberString(highCards.get(0).getNumber()),
                        CardData.getCardNumberString(highCards.get(1).getNumber()));
                break;
            case BADUGI_3_CARDS:
                handTypeResult = context.getString(R.string.hand_strength_badugi_3_card, CardData.getCardNumberString(highCards.get(0).getNumber()),
                        CardData.getCardNumberString(highCards.get(1).getNumber()),
                        CardData.getCardNumberString(highCards.get(2).getNumber()));
                break;
            case BADUGI_4_CARDS:
                handTypeResult = context.getString(R.string.hand_strength_badugi_4_card, CardData.getCardNumberString(highCards.get(0).getNumber()),
                        CardData.getCardNumberString(highCards.get(1).getNumber()),
                        CardData.getCardNumberString(highCards.get(2).getNumber()),
                        CardData.getCardNumberString(highCards.get(3).getNumber()));
                break;
            case LO:
                StringBuilder stringBuilder = new StringBuilder();
                // Sorts the caller's list in place, so highCards stays reordered after this method
                // returns.
                CardSortingUtil.sortCards(highCards, CardSortType.HIGH_TO_LOW);

                // Builds space-separated ranks with no trailing space. A 14 becomes "A", and every
                // other number, including 11 to 13, is appended as digits; for example, numbers 8,
                // 6, 4, 3, 2 give "8 6 4 3 2". An empty list gives an empty string.
                for(int i=0; i < highCards.size();i++){
                    if(highCards.get(i).getNumber() == 14){
                        stringBuilder.append("A");
                    }else{
                        stringBuilder.append(highCards.get(i).getNumber());
                    }
                    if(i+1 != highCards.size()){
                        stringBuilder.append(" ");
                    }
                }
                handTypeResult = stringBuilder.toString();
                break;
            default:
                // for the default case we will return empty string.
                handTypeResult = "";
        }
        return handTypeResult;
    }

    /**
     * Only View.VISIBLE counts; INVISIBLE and GONE both give false.
     */
    public static boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static boolean isDrawVariantWithOnly1Draw(TableData tableData) {
        return tableData.getVariant() == 29 ||
                tableData.getVariant() == 31 ||

                tableData.getVariant() == 26 ||

                tableData.getVariant() == 32 ||
                tableData.getVariant() == 33;
    }

    public static boolean isAny7CardStud(int variant) {
        return variant == 20 || variant == 21 || variant == 25 || variant == 34;
    }

    public static boolean isDrawVariantWith3Draw(TableData tableData) {
        return tableData.getVariant() == 17  ||

                tableData.getVariant() == 18 ||
                tableData.getVariant() == 19;
    }

    /**
     * Counts the entries whose player count is at least 2; for example, counts 0, 1, 2 and 5 give
     * 2. An empty list gives 0.
     */
    public static int getNumOfTablesWithAtLeastTwoPlayers(List<RingSummariesData> ringSummariesDatas) {
        int count = 0;
        for (RingSummariesData ringSummariesData : ringSummariesDatas) {
            if (ringSummariesData.getPlayerCount() >= 2) { count++; }
        }
        return count;
    }

    /**
     * Indexes 1 to 6 each pick their own lobby color, while 0, negative values and anything above
     * 6 fall back to R.color.activeText.
     */
    public static int getLobbyColorId(int lobbyColorIndex) {
        switch (lobbyColorIndex) {
            case 1: return R.color.lobby_item_color_1;
            case 2: return R.color.lobby_item_color_2;
            case 3: return R.color.lobby_item_color_3;
            case 4: return R.color.lobby_item_color_4;
            case 5: return R.color.lobby_item_color_5;
            case 6: return R.color.lobby_item_color_6;
            default: return R.color.activeText;
        }
    }
}
