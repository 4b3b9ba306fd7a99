package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.ui.table.data.TableSummariesData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lobby summaries of a ring (cash) table. Buy-in limits (takeSeat*) are in big blinds.
 */
public class RingSummariesData extends TableSummariesData<RingSummariesData> {

    private String description = "";
    private String descriptionExt = "";
    private int maxSeatsPerTable;
    private long takeSeatMin;
    private long takeSeatDefault;
    private long takeSeatMax;
    private List<String> waitingListName = new ArrayList<>();
    private SeventyTwoSideGameSettings seventyTwoSideGameSettings = new SeventyTwoSideGameSettings();
    /** The details of a mixed table, once asked for; null until then. */
    private MixTableDetailsData mixTableDetailsData;

    private RingSummariesData() {
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionExt() {
        return descriptionExt;
    }

    public int getMaxSeatsPerTable() {
        return maxSeatsPerTable;
    }

    public long getTakeSeatMin() {
        return takeSeatMin;
    }

    public long getTakeSeatDefault() {
        return takeSeatDefault;
    }

    public long getTakeSeatMax() {
        return takeSeatMax;
    }

    public long calculateBigBlind() {
        return getBlind() * 2;
    }

    /**
     * The names of the players on the waiting list, in order.
     */
    public List<String> getWaitingListName() {
        return waitingListName;
    }

    /**
     * How many players wait.
     */
    public int getWaitingList() {
        return waitingListName.size();
    }

    public SeventyTwoSideGameSettings getSeventyTwoSideGameSettings() {
        return seventyTwoSideGameSettings;
    }

    public MixTableDetailsData getMixTableDetailsData() {
        return mixTableDetailsData;
    }

    /**
     * Kept by PokerData when the table's MixTableDetailsData arrives.
     */
    public void setMixTableDetailsData(MixTableDetailsData mixTableDetailsData) {
        this.mixTableDetailsData = mixTableDetailsData;
    }

    @Override
    public boolean isRing() {
        return true;
    }

    @Override
    public boolean isAnyTournament() {
        return false;
    }
}
