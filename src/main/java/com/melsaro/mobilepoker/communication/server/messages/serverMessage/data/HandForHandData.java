/*
 * Carries a tournament id and a flag saying whether hand-for-hand play is on; a start and an end
 * use the same message shape and differ only in the flag.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * Hand-for-hand play of a tournament started or ended.
 */
public class HandForHandData extends BaseObject {

    private int idTournament;
    private boolean enabled;

    private HandForHandData() {
    }

    public int getIdTournament() {
        return idTournament;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
