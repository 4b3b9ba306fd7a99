package com.melsaro.mobilepoker.ui.common.navigation;

/**
 * Which side menu the navigation drawer shows: the lobby's or the table's.
 */
public enum NavigationType {
    Lobby,
    Table
}
