/*
 * Overrides UpdatePlayerTimeUIController so both start variants and stop do nothing and
 * getTimeLeft reports zero, so callers can query a turn timer that never runs.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import com.melsaro.mobilepoker.ui.lobby.filters.GameSpeed;

public class NullUpdatePlayerTimeUIController extends UpdatePlayerTimeUIController {
    @Override
    public void start(long epochStartTime, long timout, boolean isMyTurn) {

    }

    @Override
    public void start(GameSpeed gameSpeed, long timeout, boolean isMyTurn) {

    }

    @Override
    public long getTimeLeft() {
        return 0;
    }

    @Override
    public void stop() {

    }
}
