/*
 * Holds a deserialized blind-structure answer; the private constructor leaves every field to the
 * message reader, and the getters only read.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * The answer to BlindInformationRequest: a tournament's blind levels and its break lengths.
 */
public class BlindInformationData extends BaseObject {

    private int idTournament;
    private List<BlindData> blinds;
    /**
     * In seconds, while the two break lengths below are in minutes, so convert before comparing
     * them.
     */
    private int breakEarnSyncInSeconds;
    private int breakDurationInMinutes;
    private int addonBreakDurationInMinutes;

    private BlindInformationData() {
    }

    public int getIdTournament() {
        return idTournament;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<BlindData> getBlinds() {
        return blinds;
    }

    public int getBreakEarnSyncInSeconds() {
        return breakEarnSyncInSeconds;
    }

    public int getBreakDurationInMinutes() {
        return breakDurationInMinutes;
    }

    public int getAddonBreakDurationInMinutes() {
        return addonBreakDurationInMinutes;
    }
}
