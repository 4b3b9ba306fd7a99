/*
 * Listener asked to redraw the active table after the empty-seats toggle, given the table, the
 * cash balance in its currency, the settings, the server's HTTP address and the customized
 * settings.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public interface ShowEmptySeatsCallback extends Callback {
    void onShowEmptySeatsChanged(TableData tableData, PlayerBalanceData playerBalance, SettingsData settingsData, String httpFilePath, CustomizedSettingsData customizedSettingsData);
}
