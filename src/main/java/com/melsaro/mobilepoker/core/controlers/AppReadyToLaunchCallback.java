/*
 * Two-stage start-screen callback: onServerDataFetched runs on every SERVER_CONFIG, and
 * onAppReadyToLaunch runs once, after settings and themes are both loaded.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.ServerConfigData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerTheme;

import java.util.List;

public interface AppReadyToLaunchCallback extends Callback {
    void onServerDataFetched(ServerConfigData serverConfigData);

    void onAppReadyToLaunch(SettingsData settings, List<PokerTheme> themes);
}
