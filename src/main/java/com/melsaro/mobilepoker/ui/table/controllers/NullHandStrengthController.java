/*
 * No-op HandStrengthController: initView, reset and both card-change hooks have empty bodies, so
 * hand strength data passed in is never shown.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStrengthData;

public class NullHandStrengthController extends HandStrengthController {


    @Override
    protected void initView() {

    }

    @Override
    public void cardsChanged(HandStrengthData handStrength, int handSize) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void secondCardsChanged(HandStrengthData handStrength, int tableSize) {

    }
}
