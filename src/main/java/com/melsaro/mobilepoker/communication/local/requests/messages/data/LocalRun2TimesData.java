/*
 * Immutable pair fixed at construction: a scope flag and the chosen Run2TimesState, which is
 * passed on unchecked.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.data;

import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;

/**
 * The run-it-twice choice, for every table (global) or for the active one.
 */
public class LocalRun2TimesData {

    private final boolean global;
    /**
     * This type comes from the server message data package, so the local request carries the same
     * state type the server side uses.
     */
    private final Run2TimesState run2TimesState;

    public LocalRun2TimesData(boolean global, Run2TimesState run2TimesState) {
        this.global = global;
        this.run2TimesState = run2TimesState;
    }

    public boolean isGlobal() {
        return global;
    }

    public Run2TimesState getRun2TimesState() {
        return run2TimesState;
    }
}
