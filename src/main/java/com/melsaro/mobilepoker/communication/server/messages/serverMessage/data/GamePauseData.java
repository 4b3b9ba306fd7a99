/*
 * Gives the end of a tournament's pause as an absolute epoch-millis timestamp, so the pause time
 * left is that value minus the current time; a value 60,000 ms ahead means one minute.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A tournament pauses until the given time (epoch millis).
 */
public class GamePauseData extends BaseObject {

    private int idTournament;
    private long gamePauseEndTimestamp;

    private GamePauseData() {
    }

    public int getIdTournament() {
        return idTournament;
    }

    public long getGamePauseEndTimestamp() {
        return gamePauseEndTimestamp;
    }
}
