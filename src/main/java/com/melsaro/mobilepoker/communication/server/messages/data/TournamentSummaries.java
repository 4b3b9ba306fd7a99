package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BlindLevelData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.MysteryBountyPrizeTableData;
import com.melsaro.mobilepoker.ui.table.data.TableSummariesData;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.util.ArrayList;
import java.util.List;

/**
 * Lobby summaries of a tournament, Sit&Go or Spin&Go (its type says which).
 * <p>
 * Fees and chips are amounts; houseFeePercentage is a factor of the entry fee (0.1 is 10%).
 * Dates are the server's date strings, timestamps epoch milliseconds, durations and periods
 * minutes or blind levels as named.
 */
public class TournamentSummaries extends TableSummariesData<TournamentSummaries> {

    private String descriptionExt = "";
    private int status2;
    private boolean imRegistered;
    private long entryFee;
    private double houseFeePercentage;
    private boolean initialBuyFree;
    private boolean registrationOnlyTickets;
    private int ticketId;
    private boolean variableBuyIn;
    /** Percentages of the full buy-in a player may choose. */
    private List<Integer> variableBuyInTableList = new ArrayList<>();
    private long tournamentStartupChips;
    private int minPlayers;
    private int nbPlayerRegistered;
    private int nbPlayersActive;
    private String dateStarting;
    private String tournamentDateTimeEnded;
    private long registrationsStartTimestamp;
    private int timeBeforeRegistration;
    private long startIn;
    private int lateRegistrationDuration;
    private int lateRegistrationPeriod;
    private boolean reEntry;
    private int reBuyNbLimit;
    private int reBuyThreshold;
    private int reBuyPeriod;
    private long rebuyFee;
    private boolean doubleRebuy;
    private boolean noFeesOnRebuyAndAddOn;
    private long nbRebuyUsed;
    private boolean addOn;
    private int addonBreakOn;
    private long addonTimestamp;
    private long nbAddonUsed;
    private int periodDuration;
    private int blindLevel;
    private long blindIncreaseTimestamp;
    private boolean synchronizedBreak;
    private int breakEvery;
    private long breakEndTimestamp;
    private int bounty;
    private boolean spellTournament;
    private long prizeGuaranteed;
    private long totalPrizePool;
    private int color;
    private String logoIconUrl;
    private boolean playerAgeRating;
    private boolean playerProfitabilityRating;
    private BlindLevelData blindLevelData;
    private MysteryBountyPrizeTableData mysteryBountyPrizeTable;
    /** Sent on its own (TOURNAMENT_INFORMATION); null until it arrives. */
    private TournamentInformationData tournamentInformationData;

    private TournamentSummaries() {
    }

    public String getDescriptionExt() {
        return descriptionExt;
    }

    /**
     * A TourneyStatus value.
     */
    public int getStatus2() {
        return status2;
    }

    public boolean getImRegistered() {
        return imRegistered;
    }

    public long getEntryFee() {
        return entryFee;
    }

    public boolean isFreeroll() {
        return entryFee <= 0;
    }

    public double getHouseFeePercentage() {
        return houseFeePercentage;
    }

    public boolean isInitialBuyFree() {
        return initialBuyFree;
    }

    public boolean isRegistrationOnlyTickets() {
        return registrationOnlyTickets;
    }

    public int getTicketId() {
        return ticketId;
    }

    public boolean isVariableBuyIn() {
        return variableBuyIn;
    }

    public List<Integer> getVariableBuyInTableList() {
        return variableBuyInTableList;
    }

    public long getTournamentStartupChips() {
        return tournamentStartupChips;
    }

    public int getMinPlayers() {
        return minPlayers;
    }

    public int getNbPlayerRegistered() {
        return nbPlayerRegistered;
    }

    public int getNbPlayersActive() {
        return nbPlayersActive;
    }

    public String getDateStarting() {
        return dateStarting;
    }

    /**
     * Null while the tournament has not ended.
     */
    public String getTournamentDateTimeEnded() {
        return tournamentDateTimeEnded;
    }

    public long getRegistrationsStartTimestamp() {
        return registrationsStartTimestamp;
    }

    public int getTimeBeforeRegistration() {
        return timeBeforeRegistration;
    }

    /**
     * Time left before the start; 0 once started.
     */
    public long getStartIn() {
        return startIn;
    }

    /**
     * Minutes of late registration after the start.
     */
    public int getLateRegistrationDuration() {
        return lateRegistrationDuration;
    }

    /**
     * The blind level at which late registration ends.
     */
    public int getLateRegistrationPeriod() {
        return lateRegistrationPeriod;
    }

    public boolean isReEntry() {
        return reEntry;
    }

    public int getReBuyNbLimit() {
        return reBuyNbLimit;
    }

    public int getReBuyThreshold() {
        return reBuyThreshold;
    }

    /**
     * The blind level at which rebuys end.
     */
    public int getReBuyPeriod() {
        return reBuyPeriod;
    }

    public long getRebuyFee() {
        return rebuyFee;
    }

    public boolean isDoubleRebuy() {
        return doubleRebuy;
    }

    public boolean isNoFeesOnRebuyAndAddOn() {
        return noFeesOnRebuyAndAddOn;
    }

    public long getNbRebuyUsed() {
        return nbRebuyUsed;
    }

    public boolean hasAddOn() {
        return addOn;
    }

    /**
     * The blind level after which the add-on break comes.
     */
    public int getAddonBreakOn() {
        return addonBreakOn;
    }

    public long getAddonTimestamp() {
        return addonTimestamp;
    }

    public long getNbAddonUsed() {
        return nbAddonUsed;
    }

    /**
     * Minutes per blind level.
     */
    public int getPeriodDuration() {
        return periodDuration;
    }

    /**
     * The current blind level.
     */
    public int getBlindLevel() {
        return blindLevel;
    }

    public long getBlindIncreaseTimestamp() {
        return blindIncreaseTimestamp;
    }

    public boolean isSynchronizedBreak() {
        return synchronizedBreak;
    }

    /**
     * A break every this many blind levels.
     */
    public int getBreakEvery() {
        return breakEvery;
    }

    public long getBreakEndTimestamp() {
        return breakEndTimestamp;
    }

    /**
     * Bounty share of the buy-in, in percent.
     */
    public int getBounty() {
        return bounty;
    }

    public boolean isAnte() {
        return getAnte() > 0;
    }

    public boolean isSpellTournament() {
        return spellTournament;
    }

    public long getPrizeGuaranteed() {
        return prizeGuaranteed;
    }

    public long getTotalPrizePool() {
        return totalPrizePool;
    }

    public int getColor() {
        return color;
    }

    public String getLogoIconUrl() {
        return logoIconUrl;
    }

    public boolean playerAgeRating() {
        return playerAgeRating;
    }

    public boolean playerProfitabilityRating() {
        return playerProfitabilityRating;
    }

    public boolean isSitNGoOrSpinNGoTournament() {
        return getType() == TableType.SIT_N_GO.getValue() || getType() == TableType.SPIN_N_GO.getValue();
    }

    /**
     * The small blind of the current level once one is announced (BLIND_LEVEL, or the summaries'
     * blind level data), else the summaries' own.
     */
    @Override
    public long getBlind() {
        return blindLevelData != null ? blindLevelData.getSmallBlindAmount() : super.getBlind();
    }

    /**
     * The current blind level's blinds and ante.
     */
    public BlindLevelData getBlindLevelData() {
        return blindLevelData;
    }

    /**
     * Kept by PokerData when a new blind level is announced.
     */
    public void setBlindLevelData(BlindLevelData blindLevelData) {
        this.blindLevelData = blindLevelData;
    }

    /**
     * The prize levels of a mystery bounty tournament; null for other tournaments.
     */
    public MysteryBountyPrizeTableData getMysteryBountyPrizeTable() {
        return mysteryBountyPrizeTable;
    }

    public TournamentInformationData getTournamentInformationData() {
        return tournamentInformationData;
    }

    /**
     * Kept by PokerData when the tournament's information arrives.
     */
    public void setTournamentInformationData(TournamentInformationData tournamentInformationData) {
        this.tournamentInformationData = tournamentInformationData;
    }

    @Override
    public boolean isRing() {
        return false;
    }

    @Override
    public boolean isAnyTournament() {
        return true;
    }
}
