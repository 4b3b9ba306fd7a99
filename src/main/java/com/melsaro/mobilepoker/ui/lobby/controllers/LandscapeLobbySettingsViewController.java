package com.melsaro.mobilepoker.ui.lobby.controllers;

import java.util.List;

/**
 * Landscape lobby drawer: the balance lines share one line.
 */
public class LandscapeLobbySettingsViewController extends LobbySettingsViewController {

    @Override
    protected String joinBalanceLines(List<String> lines) {
        return String.join("  |  ", lines);
    }
}
