/*
 * Callback that receives the online-players statistics together with the count of the user's
 * active tables and the current settings.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.StatsPlayerOnlineData;

public interface PlayerOnlineCallback extends Callback {
    void updateOnlinePlayers(StatsPlayerOnlineData statsPlayerOnlineData, int activeTablesCount, SettingsData settingsData);
}
