/*
 * Builds tournament buy-in titles and checks rebuy eligibility from a tournament summary, the
 * player's data and balances. Each method works on its own, and no state is kept between calls.
 */
package com.melsaro.mobilepoker.util;

import android.content.Context;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;

public class TournamentUtil {

    /**
     * A buy-in of 0 or less is always shown as a freeroll, whatever the flags say. Otherwise a
     * free first buy takes priority over ticket-only, and the price is shown only when both flags
     * are false.
     */
    public static String getFormattedBuyInTitle(Context context, CurrencyData currencyData, long buyIn, boolean usableForTicket, boolean hasFirstBuyFree, double entranceFeeFactorRake) {
        if(buyIn > 0) {
            if (hasFirstBuyFree) {
                return context.getString(R.string.first_buyin_free);
            } else if (usableForTicket) {
                return context.getString(R.string.ticket_only);
            }
            return getBuyInTitle(currencyData, buyIn, entranceFeeFactorRake);
        }
        return context.getString(R.string.freeroll);
    }

    /**
     * Shows the buy-in plus a fee equal to the buy-in times the factor, each formatted by the
     * currency. For example, a buy-in of 1000 with a factor of 0.1 gives the formatted values of
     * 1000 and 100, joined by " + ".
     */
    public static String getBuyInTitle(CurrencyData currencyData, long buyIn, double entranceFeeFactorRake) {
        double buyInAsDouble = buyIn;
        return currencyData.getUserFriendlyValue(buyInAsDouble) + " + " +
                currencyData.getUserFriendlyValue(buyInAsDouble * entranceFeeFactorRake);
    }

    /**
     * Rebuys remain while the limit exceeds the player's rebuy count, and the amount must not
     * exceed the threshold. With double rebuy, the threshold grows by the startup chips; for
     * example, a threshold of 1000 plus 1500 startup chips allows amounts up to 2500.
     */
    public static boolean canRebuy(TournamentSummaries tournamentData, long amount, PlayerData playerData){
        if (playerData == null) return false;
        long threshold = tournamentData.getReBuyThreshold();
        if(tournamentData.isDoubleRebuy()) threshold += tournamentData.getTournamentStartupChips();
        return tournamentData.getReBuyNbLimit() - playerData.getNbRebuy() > 0 &&
                threshold >= amount;
    }

    /**
     * The value from getReBuyThreshold serves as the limit. A nonzero limit must exceed
     * reBuyQuantity, so a limit of 3 allows quantities 0 to 2, while a zero limit passes only when
     * the quantity is 0. The balance must also cover twice the rebuy fee, computed as a long.
     */
    public static boolean isAbleToTakeDoubleReBuy(TournamentSummaries summaries, long myBalance, long reBuyQuantity) {
        int reBuyLimit = summaries.getReBuyThreshold();

        return isDoubleReBuyEnabled(summaries)
                && ((reBuyLimit != 0 && reBuyLimit > reBuyQuantity) || (reBuyLimit == 0 && reBuyQuantity == 0))
                && myBalance >= summaries.getRebuyFee() * 2L;
    }

    public static boolean isDoubleReBuyEnabled(TournamentSummaries summaries) {
        return summaries.isDoubleRebuy();
    }
}
