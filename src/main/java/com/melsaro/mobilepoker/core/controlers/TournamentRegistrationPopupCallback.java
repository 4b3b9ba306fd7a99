/*
 * Asks the UI to show the tournament popup described by the given settings.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;

public interface TournamentRegistrationPopupCallback extends Callback {
    void showTournamentRegistrationPopup(SettingsData settingsData);
}
