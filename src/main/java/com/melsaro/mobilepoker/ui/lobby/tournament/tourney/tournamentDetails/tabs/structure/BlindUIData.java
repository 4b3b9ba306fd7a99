/*
 * Row data for one blind level of the structure list. Its fields never change after construction,
 * create turns the server's blind list into rows, and equals and hashCode cover all five fields.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.structure;

import com.melsaro.mobilepoker.communication.server.messages.data.BlindData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One blind level of the tournament structure; its id is the level's 0-based position.
 */
public class BlindUIData extends RecyclerData {
    private final int period;
    private final long blind;
    private final long ante;
    private final int blindIncreaseInMinutes;
    private final boolean currentLevel;

    public BlindUIData(int period, long blind, long ante, int blindIncreaseInMinutes, boolean currentLevel) {
        // The superclass id is the list index, so ids are unique within one list built by create.
        super(period);
        this.period = period;
        this.blind = blind;
        this.ante = ante;
        this.blindIncreaseInMinutes = blindIncreaseInMinutes;
        this.currentLevel = currentLevel;
    }

    /**
     * One row per level in list order. Every level lasts periodDuration minutes. Once the
     * tournament has started, the level numbered currentBlindLevel (levels count from 1) is the
     * current one; before that none is.
     */
    public static List<BlindUIData> create(List<BlindData> blinds, int periodDuration, int currentBlindLevel, boolean started) {
        List<BlindUIData> rows = new ArrayList<>();
        for (int i = 0; i < blinds.size(); i++) {
            BlindData blindData = blinds.get(i);
            // The current flag compares the level number carried by each BlindData, not the index:
            // with levels 1, 2, 3 and currentBlindLevel 2, the row at index 1 is current. While
            // started is false no row is current.
            boolean isCurrent = started && blindData.getLevel() == currentBlindLevel;
            // The same periodDuration goes into every row, so all levels show one increase
            // interval.
            rows.add(new BlindUIData(i, blindData.getBlind(), blindData.getAnte(), periodDuration, isCurrent));
        }
        return rows;
    }

    /**
     * 0-based.
     */
    public int getPeriod() {
        return period;
    }

    public long getBlind() {
        return blind;
    }

    public long getAnte() {
        return ante;
    }

    public int getBlindIncreaseInMinutes() {
        return blindIncreaseInMinutes;
    }

    public boolean isCurrentLevel() {
        return currentLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BlindUIData that = (BlindUIData) o;
        // Two rows are equal only when every field matches, including currentLevel, so a row whose
        // current flag flips no longer equals its earlier copy.
        return period == that.period && blind == that.blind && ante == that.ante
                && blindIncreaseInMinutes == that.blindIncreaseInMinutes && currentLevel == that.currentLevel;
    }

    @Override
    public int hashCode() {
        return Objects.hash(period, blind, ante, blindIncreaseInMinutes, currentLevel);
    }
}
