package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A club: its name and description, as the member's profile holds the member's club. As the answer to a join
 * (JOIN_CLUB), joined tells whether the member is in it now; a name no club has comes back not joined.
 */
public class ClubData extends BaseObject {

    private String name;
    private String description;
    private boolean joined;

    private ClubData() {
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isJoined() {
        return joined;
    }
}
