package com.melsaro.mobilepoker.ui.lobby.controllers;

import java.util.List;

/**
 * Portrait lobby drawer: one balance per line.
 */
public class PortraitLobbySettingsViewController extends LobbySettingsViewController {

    @Override
    protected String joinBalanceLines(List<String> lines) {
        return String.join("\n", lines);
    }
}
