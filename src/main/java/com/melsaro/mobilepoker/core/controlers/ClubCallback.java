package com.melsaro.mobilepoker.core.controlers;

/**
 * The answer to the member's join of a club.
 */
public interface ClubCallback extends Callback {

    /**
     * @param joined the member is in the club now; false when no club has that name
     */
    void onJoinClub(String clubName, boolean joined);
}
