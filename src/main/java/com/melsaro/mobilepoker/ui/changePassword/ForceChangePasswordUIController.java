package com.melsaro.mobilepoker.ui.changePassword;

import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;

/**
 * Sends a player whose profile requires a new password to the change-password screen, with the
 * skin's password rule.
 */
public class ForceChangePasswordUIController {

    public void forceChangePassword(StockActivity activity, SettingsData settingsData) {
        activity.startPokerActivity(PokerActivityCreator.create(activity, ChangePasswordActivity.class,
                ChangePasswordActivity.createChangePasswordBundle(settingsData.getPlayerPasswordRegex(),
                        settingsData.getPlayerPasswordRequirementsDescription())));
    }
}
