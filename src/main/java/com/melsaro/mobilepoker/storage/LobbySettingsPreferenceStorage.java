package com.melsaro.mobilepoker.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;

/**
 * Reads and writes the user's lobby-wide settings in the default SharedPreferences (the file
 * TableSettingsPreferenceStorage and FeatureBannerPreferenceStorage use too, so key strings must
 * be unique across them): the global run-it-twice choice and the auto-rebuy choices.
 */
public class LobbySettingsPreferenceStorage {

    private static final String R2T_GLOBAL_STATE = "r2t_global_state";
    private static final String AUTO_REBUY_TOURNAMENT = "auto_rebuy_tournament";
    private static final String AUTO_DOUBLE_REBUY_TOURNAMENT = "auto_double_rebuy_tournament";
    private static final String AUTO_ADD_ON_TOURNAMENT = "auto_add_on_tournament";
    private static final String REBUY_CASH_GAMES_ON = "rebuy_cash_games_on";
    private static final String REBUY_CASH_GAMES_IF_CHOICE = "rebuy_cash_games_if_choice";
    private static final String REBUY_CASH_GAMES_THEN_CHOICE = "rebuy_cash_games_then_choice";

    /**
     * Returned by the cash-game choice getters while nothing is stored.
     */
    public static final int NO_CHOICE = -1;

    private final SharedPreferences sharedPreferences;

    public LobbySettingsPreferenceStorage(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Stored by name; NOT_SET until a choice is stored, and for a stored name no longer known.
     */
    public Run2TimesState getR2tGlobalState() {
        String name = sharedPreferences.getString(R2T_GLOBAL_STATE, Run2TimesState.NOT_SET.name());
        for (Run2TimesState state : Run2TimesState.values()) {
            if (state.name().equals(name)) {
                return state;
            }
        }
        return Run2TimesState.NOT_SET;
    }

    public void setR2tGlobalState(Run2TimesState state) {
        sharedPreferences.edit().putString(R2T_GLOBAL_STATE, state.name()).apply();
    }

    /**
     * The three tournament flags default to false.
     */
    public boolean getAutoReBuyTournament() {
        return sharedPreferences.getBoolean(AUTO_REBUY_TOURNAMENT, false);
    }

    public void setAutoReBuyTournament(boolean isEnabled) {
        sharedPreferences.edit().putBoolean(AUTO_REBUY_TOURNAMENT, isEnabled).apply();
    }

    public boolean getAutoDoubleReBuyTournament() {
        return sharedPreferences.getBoolean(AUTO_DOUBLE_REBUY_TOURNAMENT, false);
    }

    public void setAutoDoubleReBuyTournament(boolean isEnabled) {
        sharedPreferences.edit().putBoolean(AUTO_DOUBLE_REBUY_TOURNAMENT, isEnabled).apply();
    }

    public boolean getAutoAddOnTournament() {
        return sharedPreferences.getBoolean(AUTO_ADD_ON_TOURNAMENT, false);
    }

    public void setAutoAddOnTournament(boolean isEnabled) {
        sharedPreferences.edit().putBoolean(AUTO_ADD_ON_TOURNAMENT, isEnabled).apply();
    }

    /**
     * The cash-game auto-rebuy rule (on/off, the "if" and the "then" option values), kept for
     * AutoRebuyCashGameManager. Off by default.
     */
    public boolean getRebuyCashGamesOn() {
        return sharedPreferences.getBoolean(REBUY_CASH_GAMES_ON, false);
    }

    public void setRebuyCashGamesOn(boolean isOn) {
        sharedPreferences.edit().putBoolean(REBUY_CASH_GAMES_ON, isOn).apply();
    }

    public int getRebuyCashGamesIfChoice() {
        return sharedPreferences.getInt(REBUY_CASH_GAMES_IF_CHOICE, NO_CHOICE);
    }

    public void setRebuyCashGamesIfChoice(int choice) {
        sharedPreferences.edit().putInt(REBUY_CASH_GAMES_IF_CHOICE, choice).apply();
    }

    public int getRebuyCashGamesThenChoice() {
        return sharedPreferences.getInt(REBUY_CASH_GAMES_THEN_CHOICE, NO_CHOICE);
    }

    public void setRebuyCashGamesThenChoice(int choice) {
        sharedPreferences.edit().putInt(REBUY_CASH_GAMES_THEN_CHOICE, choice).apply();
    }
}
