/*
 * Holds one row of the tournament lobby list, built from a server tournament summary. The
 * constructor copies the raw fields and computes two values up front: the formatted buy-in title,
 * using the given context and currency, and whether the player holds a matching ticket from the
 * given list. makeFromTournamentSummaries maps a whole list one-to-one. Every field is final, so a
 * change in server data, currency or tickets is only seen after new instances are built. equals
 * and hashCode compare the same 18 fields. The buy-in title, the ticket flag, the image URL, the
 * partial buy-in flag and the base-class id are not among them, so instances differing only in
 * these compare equal.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament;

import android.content.Context;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.Ticket;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.lobby.filters.GameSpeed;
import com.melsaro.mobilepoker.util.PokerUtil;
import com.melsaro.mobilepoker.util.TournamentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TournamentUIData extends RecyclerData {

    private final int limit;
    private final int variant;
    private final GameSpeed speed;
    private final int maxPlayers;
    private final String name;
    private final boolean doubleRebuy;
    private final int status2;
    private final int nbPlayerRegistered;
    private final boolean imRegistered;
    private final int reBuyNbLimit;
    private final int lateRegistrationDuration;
    private final boolean reEntry;
    private final int bounty;
    private final int color;
    private final String dateStarting;
    private final boolean playerAgeRatingEnabled;
    private final boolean playerProfitabilityRatingEnabled;
    private final int tableType;
    private final String formattedBuyInTitle;
    private final boolean hasTicket;
    private final String imageUrl;
    private final boolean partialBuyInEnabled;

    public TournamentUIData(TournamentSummaries data, CurrencyData currency, Context context, List<Ticket> tickets) {
        // The summary's id is handed to the RecyclerData base; the list controller later reads the
        // row's id through getIntId.
        super(data.getId());
        this.limit = data.getLimit();
        this.variant = data.getVariant();
        this.speed = data.getGameSpeed();
        this.maxPlayers = data.getMaxPlayers();
        this.name = data.getName();
        this.doubleRebuy = data.isDoubleRebuy();
        this.status2 = data.getStatus2();
        this.nbPlayerRegistered = data.getNbPlayerRegistered();
        this.imRegistered = data.getImRegistered();
        this.reBuyNbLimit = data.getReBuyNbLimit();
        this.lateRegistrationDuration = data.getLateRegistrationDuration();
        this.reEntry = data.isReEntry();
        this.bounty = data.getBounty();
        this.color = data.getColor();
        this.dateStarting = data.getDateStarting();
        // The title is formatted once, here, with the currency passed in. Showing a different
        // currency means building new instances.
        formattedBuyInTitle = TournamentUtil.getFormattedBuyInTitle(
                context,
                currency,
                data.getEntryFee(),
                data.isRegistrationOnlyTickets(),
                data.isInitialBuyFree(),
                data.getHouseFeePercentage()
        );
        // The ticket lookup runs once against the list passed in. A ticket gained or spent later
        // is not reflected until the rows are rebuilt.
        hasTicket = PokerUtil.hasTicketForTournament(data.getTicketId(), tickets);
        playerAgeRatingEnabled = data.playerAgeRating();
        playerProfitabilityRatingEnabled = data.playerProfitabilityRating();
        tableType = data.getType();
        imageUrl = data.getLogoIconUrl();
        partialBuyInEnabled = data.isVariableBuyIn();
    }

    /**
     * Builds one instance per summary, in input order, sharing the same currency, context and
     * ticket list. An empty input gives an empty result.
     */
    public static List<TournamentUIData> makeFromTournamentSummaries(List<TournamentSummaries> data, CurrencyData currency, Context context, List<Ticket> tickets) {
        List<TournamentUIData> result = new ArrayList<>();
        for (TournamentSummaries tournamentSummariesData : data) {
            result.add(new TournamentUIData(tournamentSummariesData, currency, context, tickets));
        }
        return result;
    }

    public int getLimit() {
        return limit;
    }

    public int getVariant() {
        return variant;
    }

    /**
     * Only GameSpeed.FAST counts as fast; any other speed, including null, gives false.
     */
    public boolean isFast() {
        return speed == GameSpeed.FAST;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public String getName() {
        return name;
    }

    public boolean isDoubleRebuy() {
        return doubleRebuy;
    }

    public int getStatus2() {
        return status2;
    }

    public int getNbPlayerRegistered() {
        return nbPlayerRegistered;
    }

    public boolean getImRegistered() {
        return imRegistered;
    }

    public int getReBuyNbLimit() {
        return reBuyNbLimit;
    }

    public int getLateRegistrationDuration() {
        return lateRegistrationDuration;
    }

    public boolean isReEntry() {
        return reEntry;
    }

    public int getBounty() {
        return bounty;
    }

    public int getColor() {
        return color;
    }

    public String getDateStarting() {
        return dateStarting;
    }


    /**
     * Hashes exactly the fields that equals compares, so equal instances always get equal hashes.
     * A field added to one of the two methods must be added to the other as well.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                limit,
                variant,
                speed,
                maxPlayers,
                name,
                doubleRebuy,
                status2,
                nbPlayerRegistered,
                imRegistered,
                reBuyNbLimit,
                lateRegistrationDuration,
                reEntry,
                bounty,
                color,
                dateStarting,
                playerAgeRatingEnabled,
                playerProfitabilityRatingEnabled,
                tableType);
    }

    /**
     * The getClass check means an instance of a subclass never equals a TournamentUIData. The
     * base-class id is not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        TournamentUIData newData = (TournamentUIData) obj;
        // The result is false as soon as any listed field differs. For example, a change in
        // nbPlayerRegistered alone, from 10 to 11, makes the two unequal. The two Strings are
        // compared with Objects.equals, so null names or dates are handled. speed is an enum
        // compared by reference.
        return !(limit != newData.limit ||
                variant != newData.variant ||
                speed != newData.speed ||
                maxPlayers != newData.maxPlayers ||
                doubleRebuy != newData.doubleRebuy ||
                status2 != newData.status2 ||
                nbPlayerRegistered != newData.nbPlayerRegistered ||
                imRegistered != newData.imRegistered ||
                reEntry != newData.reEntry ||
                color != newData.color ||
                reBuyNbLimit != newData.reBuyNbLimit ||
                bounty != newData.bounty ||
                lateRegistrationDuration != newData.lateRegistrationDuration ||
                !Objects.equals(name, newData.name) ||
                !Objects.equals(dateStarting, newData.dateStarting) ||
                playerProfitabilityRatingEnabled != newData.playerProfitabilityRatingEnabled ||
                playerAgeRatingEnabled != newData.playerAgeRatingEnabled ||
                tableType != newData.tableType);
    }

    public String getFormattedBuyInTitle() {
        return formattedBuyInTitle;
    }

    public boolean hasTicketForTournament() {
        return hasTicket;
    }

    public boolean isPlayerAgeRantingEnabled() {
        return playerAgeRatingEnabled;
    }

    public boolean isPlayerProfitabilityRatingEnabled() {
        return playerProfitabilityRatingEnabled;
    }

    public int getTableType() {
        return tableType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isPartialBuyInEnabled() {
        return partialBuyInEnabled;
    }
}
