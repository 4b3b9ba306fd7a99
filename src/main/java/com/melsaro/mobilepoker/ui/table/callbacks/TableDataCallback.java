/*
 * Declares table-level data events: initial table information with player, balance, settings,
 * profile and server address; tournament information with feature banners and email templates;
 * table info updates; and ring-game summary changes. Every method has an empty default body, so an
 * implementer overrides only the events it needs, and the others are ignored.
 */
package com.melsaro.mobilepoker.ui.table.callbacks;

import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.util.List;

public interface TableDataCallback extends Callback {
    default void tableInformation(TableData table, PlayerData player, PlayerBalanceData playerBalance, SettingsData settings, MemberProfileMessageData profile, String serverHttp, CustomizedSettingsData customizedSettingsData) {
    }

    default void tournamentInfo(TableData table, int memberProfileId, String serverHttp, List<FeatureBanner> featureBannerList, String emailTemplates) {
    }

    default void updateTableInfoData(TableData table) {
    }

    /**
     * The boolean reports whether the ring-game menu is visible at the time the new summaries
     * arrive.
     */
    default void onRingSummaryChanged(RingSummariesData tableSummaries, boolean ringGameMenuVisible) {
    }
}
