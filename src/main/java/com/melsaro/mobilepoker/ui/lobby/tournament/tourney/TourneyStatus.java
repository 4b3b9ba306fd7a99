package com.melsaro.mobilepoker.ui.lobby.tournament.tourney;

/**
 * The state of a tournament, as the status2 value of its summaries gives it.
 */
public enum TourneyStatus {
    ANNOUNCED(1),
    REGISTRATION_OPEN(2),
    RUNNING_WITH_LATE_REGISTRATION(3),
    RUNNING_REGISTRATION_CLOSED(4),
    COMPLETED(5),
    CANCELED(6);

    private final int value;

    TourneyStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown values give ANNOUNCED (nothing can be done with the tournament yet), never null,
     * since callers switch on the result.
     */
    public static TourneyStatus getByValue(int value) {
        for (TourneyStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return ANNOUNCED;
    }
}
