/*
 * Checks TournamentUtil's buy-in titles and rebuy rules on TournamentSummaries and PlayerData
 * parsed from JSON by JsonUtil. Each case names only the fields it needs and leaves the rest at
 * their parsed defaults. player sets only an id and the number of rebuys used.
 */
package com.melsaro.mobilepoker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TournamentUtilTest {

    private static TournamentSummaries tournament(String fields) {
        return JsonUtil.fromJson("{" + fields + "}", TournamentSummaries.class);
    }

    private static PlayerData player(int rebuysUsed) {
        return JsonUtil.fromJson("{\"id\": 5, \"nbRebuy\": " + rebuysUsed + "}", PlayerData.class);
    }

    @Test
    public void buyInTitles() {
        Context context = RuntimeEnvironment.getApplication();
        // With multiplier 100 and two decimals, 1000 formats as $10, and 0.1 of it gives the $1
        // fee.
        CurrencyData dollars = JsonUtil.fromJson("{\"id\": 1, \"symbol\": \"$\", \"multiplier\": 100, \"decimals\": 2}",
                CurrencyData.class);
        assertEquals("$10 + $1", TournamentUtil.getFormattedBuyInTitle(context, dollars, 1000, false, false, 0.1));
        // The two flags replace the amounts: the first alone gives Ticket only, both give First
        // buy-in free, and both with a zero buy-in give Freeroll.
        assertEquals("Ticket only", TournamentUtil.getFormattedBuyInTitle(context, dollars, 1000, true, false, 0.1));
        assertEquals("First buy-in free", TournamentUtil.getFormattedBuyInTitle(context, dollars, 1000, true, true, 0.1));
        assertEquals("Freeroll", TournamentUtil.getFormattedBuyInTitle(context, dollars, 0, true, true, 0.1));
    }

    @Test
    public void rebuyNeedsRebuysLeftAndAStackWithinTheThreshold() {
        TournamentSummaries single = tournament("\"reBuyNbLimit\": 2, \"reBuyThreshold\": 1000, \"tournamentStartupChips\": 5000");
        // A stack equal to the threshold still allows a rebuy; one chip more does not.
        assertTrue(TournamentUtil.canRebuy(single, 1000, player(1)));
        assertFalse(TournamentUtil.canRebuy(single, 1001, player(1)));
        // Two rebuys used reach the limit of 2, so the rebuy is refused even with an empty stack;
        // a null player is refused as well.
        assertFalse(TournamentUtil.canRebuy(single, 0, player(2)));
        assertFalse(TournamentUtil.canRebuy(single, 0, null));

        // A double rebuy raises the threshold by the startup chips.
        TournamentSummaries doubled = tournament("\"reBuyNbLimit\": 2, \"reBuyThreshold\": 1000,"
                + " \"tournamentStartupChips\": 5000, \"doubleRebuy\": true");
        // A threshold of 1000 plus 5000 startup chips gives 6000 as the largest stack allowed.
        assertTrue(TournamentUtil.canRebuy(doubled, 6000, player(0)));
        assertFalse(TournamentUtil.canRebuy(doubled, 6001, player(0)));
    }

    @Test
    public void doubleRebuyNeedsItEnabledAShortStackAndTwiceTheFee() {
        TournamentSummaries doubled = tournament("\"doubleRebuy\": true, \"reBuyThreshold\": 1000, \"rebuyFee\": 50");
        assertTrue(TournamentUtil.isDoubleReBuyEnabled(doubled));
        // This passes with 100, twice the 50 fee, and a stack of 999 under the 1000 threshold; 99
        // fails, and so does a stack of 1500.
        assertTrue(TournamentUtil.isAbleToTakeDoubleReBuy(doubled, 100, 999));
        assertFalse(TournamentUtil.isAbleToTakeDoubleReBuy(doubled, 99, 999));
        assertFalse(TournamentUtil.isAbleToTakeDoubleReBuy(doubled, 100, 1500));

        TournamentSummaries noThreshold = tournament("\"doubleRebuy\": true, \"rebuyFee\": 50");
        // Without a threshold, only a stack of 0 qualifies here.
        assertTrue(TournamentUtil.isAbleToTakeDoubleReBuy(noThreshold, 100, 0));
        assertFalse(TournamentUtil.isAbleToTakeDoubleReBuy(noThreshold, 100, 1));

        TournamentSummaries single = tournament("\"reBuyThreshold\": 1000, \"rebuyFee\": 50");
        assertFalse(TournamentUtil.isDoubleReBuyEnabled(single));
        // Without doubleRebuy, the same values are refused.
        assertFalse(TournamentUtil.isAbleToTakeDoubleReBuy(single, 100, 999));
    }
}
