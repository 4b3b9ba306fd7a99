/*
 * Defines the calls that push member profile, balance, avatar, level and drawer data into a
 * navigation drawer. Any implementation must provide the profile, balance and avatar updates. The
 * level-status and drawer-item updates have empty default bodies, so implementations override them
 * only when they show that data.
 */
package com.melsaro.mobilepoker.ui.drawer;

import com.melsaro.mobilepoker.communication.server.messages.data.AvatarUploadData;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerLevelStatusData;
import com.melsaro.mobilepoker.communication.server.messages.data.RakebackLevelStructure;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.util.List;

public interface DrawerDataCallback extends Callback {

    /**
     * The server URL comes with the profile data, and two flags say whether withdrawals require
     * verification and whether the verified status should be shown.
     */
    void updateMemberProfile(MemberProfileMessageData memberProfileMessageData, String serverUrl, boolean withdrawalRequireVerification, boolean shouldShowVerifiedStatus);

    /**
     * Receives every balance entry at once, together with the current and desk currencies and a
     * flag for whether points are shown.
     */
    void updatePlayerBalance(List<PlayerBalanceData> playerBalanceData, CurrencyData currentCurrencyData, CurrencyData deskCurrencyData, boolean showPoints);

    /**
     * Receives the server URL along with the avatar data.
     */
    void updateAvatarImage(AvatarUploadData avatarData, String serverUrl);

    /**
     * The empty default lets drawers without level or rakeback display skip this call; the
     * rakeback flag and level structures arrive together with the status.
     */
    default void updatePlayerLevelStatus(final PlayerLevelStatusData playerLevelStatusData, final boolean pushRakeback, final List<RakebackLevelStructure> structures) {

    }

    /**
     * No-op by default.
     */
    default void updateDrawerItems(final MemberProfileMessageData memberProfileMessageData,
                                   final SettingsData settings,
                                   final TableData tableData,
                                   final int currencyId) {

    }
}
