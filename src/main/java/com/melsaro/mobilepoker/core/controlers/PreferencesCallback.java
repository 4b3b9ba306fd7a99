package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.ui.table.data.CardConfig;

import java.util.LinkedHashMap;

/**
 * Per-table changes of the player's table preferences: player notes and colours, run it twice,
 * showing folded cards and seat change.
 */
public interface PreferencesCallback extends Callback {
    void onNotesUpdated(LinkedHashMap<Integer, String> playerNotes, LinkedHashMap<Integer, String> playersColor, boolean isAnonymous, int idTable);

    void onR2TimesChanged(Run2TimesState run2TimesState, boolean isEnabledR2T, boolean isR2TAlwaysON, int idTable);

    void onShowFoldedCards(PlayerData playerData, CardConfig cardConfig, boolean showCards, boolean isRevealCard, int idTable);

    void onSeatChangeUpdate(int seatNumber, long timeoutMilis, int idTable);
}
