package com.melsaro.mobilepoker.ui.table.waitlist;

import java.util.List;

/**
 * Helpers for a table's waiting list, which the server sends as the players' names.
 */
public final class WaitListUtil {

    private WaitListUtil() {
    }

    /**
     * Whether this user's name is on the list.
     */
    public static boolean isPlayerInList(String username, List<String> playerNames) {
        return playerNames != null && playerNames.contains(username);
    }
}
