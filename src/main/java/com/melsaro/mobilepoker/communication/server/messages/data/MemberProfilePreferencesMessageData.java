package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.LinkedHashMap;

/**
 * The member's saved preferences: table behaviour and the notes and note colours set on other
 * players (keyed by player id).
 */
public class MemberProfilePreferencesMessageData extends BaseObject {

    private boolean jumpToTable;
    private boolean autoMuck;
    private LinkedHashMap<Integer, String> playerNotes = new LinkedHashMap<>();
    private LinkedHashMap<Integer, String> playerColors = new LinkedHashMap<>();

    private MemberProfilePreferencesMessageData() {
    }

    public boolean isJumpToTable() {
        return jumpToTable;
    }

    public boolean isAutoMuck() {
        return autoMuck;
    }

    public LinkedHashMap<Integer, String> getPlayerNotes() {
        return playerNotes;
    }

    public LinkedHashMap<Integer, String> getPlayerColors() {
        return playerColors;
    }
}
