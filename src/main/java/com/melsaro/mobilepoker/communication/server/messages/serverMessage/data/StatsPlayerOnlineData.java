/*
 * Carries the count of players online; its only field is read through one getter.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * How many players are online.
 */
public class StatsPlayerOnlineData extends BaseObject {

    private int playersOnline;

    private StatsPlayerOnlineData() {
    }

    public int getPlayersOnline() {
        return playersOnline;
    }
}
