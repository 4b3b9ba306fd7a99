package com.melsaro.mobilepoker.ui.lobby.tile;

/**
 * The tabs of the tile lobby. The ids are the page ids of TileLobbySectionPagerAdapter; they stay
 * below 100, since home tiles use 100 and up for table types and 1000 and up for casino
 * categories.
 */
public enum TileLobbyTab {
    HOME(0),
    POKER(1),
    CASINO(2),
    DEPOSIT(3),
    ACCOUNT(4);

    private final int id;

    TileLobbyTab(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
