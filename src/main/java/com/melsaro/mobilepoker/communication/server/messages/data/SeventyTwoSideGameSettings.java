package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The 7-2 side game of a ring table: winning a hand with 7-2 pays a bounty of bigBlindMultiplier
 * big blinds from each player, under the listed conditions.
 */
public class SeventyTwoSideGameSettings extends BaseObject {

    private boolean seventyTwoSideGameEnabled;
    private double bigBlindMultiplier;
    private boolean offsuitOnly;
    private boolean excludeShowdownsWins;
    private boolean excludePreFlopWins;

    /**
     * The side game off; used where a table's summaries carry no settings.
     */
    SeventyTwoSideGameSettings() {
    }

    public boolean isSeventyTwoSideGameEnabled() {
        return seventyTwoSideGameEnabled;
    }

    public double getBigBlindMultiplier() {
        return bigBlindMultiplier;
    }

    public boolean isOffsuitOnly() {
        return offsuitOnly;
    }

    public boolean isExcludeShowdownsWins() {
        return excludeShowdownsWins;
    }

    public boolean isExcludePreFlopWins() {
        return excludePreFlopWins;
    }
}
