package com.melsaro.mobilepoker.ui.lobby.filters;

/**
 * Which optional groups the lobby filter drawer offers. The privacy group is shown only when
 * privacy is offered and private tables are not already listed in the main lobby.
 */
public class LobbyFilterSettings {
    private final boolean showPrivacy;
    private final boolean showPrivateTablesInMainLobby;

    public LobbyFilterSettings(boolean showPrivacy, boolean showPrivateTablesInMainLobby) {
        this.showPrivacy = showPrivacy;
        this.showPrivateTablesInMainLobby = showPrivateTablesInMainLobby;
    }

    public boolean isShowPrivacy() {
        return showPrivacy;
    }

    public boolean isShowPrivateTablesInMainLobby() {
        return showPrivateTablesInMainLobby;
    }
}
