/*
 * Row data for a structure entry that is not a blind level. A Type says which kind of entry it is,
 * the two create methods are the only way to build one, and each isX method tests for a single
 * type.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.structure;

import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.Objects;

/**
 * A row between the blind levels of the tournament structure: a break, or the level where
 * registration, re-entry or rebuys end. Its id is negative and fixed per type, so it never meets a
 * level's id.
 */
public class BreakUIData extends RecyclerData {

    /**
     * The order of these constants fixes the row ids, so adding or moving a constant shifts the
     * ids of the ones after it.
     */
    public enum Type {
        Break,
        AddOnBreak,
        RegistrationEnd,
        ReEntryAndRegistrationEnd,
        ReBuyPeriod,
        SynchronizedBreak
    }

    private final Type type;
    private final int durationMinutes;
    private final int syncBreakEvery;

    private BreakUIData(int durationMinutes, int syncBreakEvery, Type type) {
        // Ids run from -1 for Break down to -6 for SynchronizedBreak. The id depends only on the
        // type, so two rows of the same type share an id.
        super(-1 - type.ordinal());
        this.type = type;
        this.durationMinutes = durationMinutes;
        this.syncBreakEvery = syncBreakEvery;
    }

    public static BreakUIData create(int durationMinutes, Type type) {
        // Rows built here carry 0 for syncBreakEvery.
        return new BreakUIData(durationMinutes, 0, type);
    }

    public static BreakUIData create(int durationMinutes, int syncBreakEvery, Type type) {
        return new BreakUIData(durationMinutes, syncBreakEvery, type);
    }

    public boolean isBreak() {
        return type == Type.Break;
    }

    public boolean isAddOnBreak() {
        return type == Type.AddOnBreak;
    }

    public boolean isLateRegistration() {
        return type == Type.RegistrationEnd;
    }

    public boolean isReEntryAndLateRegistration() {
        return type == Type.ReEntryAndRegistrationEnd;
    }

    public boolean isRebuy() {
        return type == Type.ReBuyPeriod;
    }

    public boolean isSynchronizedBreak() {
        return type == Type.SynchronizedBreak;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public int getSyncBreakEvery() {
        return syncBreakEvery;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BreakUIData that = (BreakUIData) o;
        // Equality covers the same three fields that hashCode hashes, so the two methods agree.
        return type == that.type && durationMinutes == that.durationMinutes && syncBreakEvery == that.syncBreakEvery;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, durationMinutes, syncBreakEvery);
    }
}
