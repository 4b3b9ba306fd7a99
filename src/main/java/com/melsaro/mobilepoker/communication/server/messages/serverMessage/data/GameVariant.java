package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One game variant a lobby filter offers.
 */
public class GameVariant extends BaseObject {

    private int variant;

    private GameVariant() {
    }

    public int getVariant() {
        return variant;
    }
}
