/*
 * Keeps the drawer listeners up to date from PokerData. Server responses that change the profile,
 * balances, avatar or level status trigger the matching update methods, and so do local requests
 * that change the currency or the active table. Each update reads what it needs from PokerData,
 * returns without a callback while a needed piece is missing, and posts the result to the main
 * thread.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.AvatarUploadData;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.drawer.DrawerDataCallback;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * The drawer of the lobby and of the table screen: the member profile and the drawer items, the
 * balances, the avatar and the rakeback level. The drawer's currency is the active table's when
 * there is one, else the selected (default) currency.
 */
public class DrawerDataController extends DefaultController<DrawerDataCallback> {

    private final PokerData pokerData;

    public DrawerDataController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (data == null) {
            return;
        }
        switch (responseType) {
            case LOGIN:
            case MEMBER_PROFILE:
            case UPDATE_PROFILE:
            // Joining a club changes the profile, so it refreshes the same two views as a profile
            // update.
            case JOIN_CLUB:
                updateMemberProfile();
                updateDrawerItems();
                break;
            case PLAYER_BALANCE:
                updatePlayerBalance();
                break;
            case AVATAR_UPLOAD:
                AvatarUploadData avatarUploadData = (AvatarUploadData) data;
                // The avatar data comes straight from the response; the server address is read
                // from the config when the post runs.
                dispatchData(callback -> callback.updateAvatarImage(avatarUploadData,
                        pokerData.getServerConfigData().getServerHttp()));
                break;
            case PLAYER_LEVEL_STATUS:
                updatePlayerLevelStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        // Base decoding runs first; for LOCAL_SWITCH_TABLE_MESSAGE it calls handleSwitchTable
        // below, so that request also refreshes the balance and the items.
        super.handleRequest(request);

        switch (request.getLocalRequestType()) {
            case LOCAL_CHANGE_CURRENCY_MESSAGE:
                updatePlayerBalance();
                // The level status is per currency, so a currency change refreshes it too, while a
                // table change does not.
                updatePlayerLevelStatus();
                updateDrawerItems();
                break;
            case LOCAL_CHANGE_ACTIVE_TABLE_MESSAGE:
                updatePlayerBalance();
                updateDrawerItems();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleSwitchTable(int switchTableId) {
        updatePlayerBalance();
        updateDrawerItems();
    }

    private void updateMemberProfile() {
        MemberProfileMessageData memberProfile = pokerData.getMemberProfile();
        SettingsData settings = pokerData.getSettings();
        if (memberProfile == null || settings == null) {
            return;
        }
        dispatchData(callback -> callback.updateMemberProfile(memberProfile,
                pokerData.getServerConfigData().getServerHttp(),
                settings.isWithdrawalRequireVerification(),
                settings.shouldShowVerifiedStatus()));
    }

    private void updatePlayerBalance() {
        // Without a default currency no balance is sent.
        CurrencyData defaultCurrency = pokerData.getDefaultCurrency();
        if (defaultCurrency == null) {
            return;
        }
        TableData activeTable = pokerData.getActiveTable();
        // With no active table, the listener gets null as the table currency.
        CurrencyData tableCurrency = activeTable != null ? activeTable.getCurrencyData() : null;
        // The balance list is read when the post runs, while the two currencies are the ones
        // captured now.
        dispatchData(callback -> callback.updatePlayerBalance(pokerData.getPlayerBalanceList(),
                defaultCurrency,
                tableCurrency,
                pokerData.shouldShowPointsForCurrency(defaultCurrency.getId())));
    }

    private void updatePlayerLevelStatus() {
        CurrencyData defaultCurrency = pokerData.getDefaultCurrency();
        if (defaultCurrency == null || pokerData.getSettings() == null) {
            return;
        }
        // The level status of the default currency is looked up when the post runs, e.g. default
        // currency 3 gives getPlayerLevelStatusForCurrency(3).
        dispatchData(callback -> callback.updatePlayerLevelStatus(
                pokerData.getPlayerLevelStatusForCurrency(defaultCurrency.getId()),
                pokerData.getSettings().isRakebackEnabled(),
                pokerData.getRakebackLevelStructures()));
    }

    private void updateDrawerItems() {
        MemberProfileMessageData memberProfile = pokerData.getMemberProfile();
        SettingsData settings = pokerData.getSettings();
        CurrencyData defaultCurrency = pokerData.getDefaultCurrency();
        if (memberProfile == null || settings == null || defaultCurrency == null) {
            return;
        }
        TableData activeTable = pokerData.getActiveTable();
        // The active table's currency wins: with default currency 1 and an active table in
        // currency 2, the items get 2; with no active table they get 1.
        int currencyId = activeTable != null ? activeTable.getCurrencyData().getId() : defaultCurrency.getId();
        dispatchData(callback -> callback.updateDrawerItems(memberProfile, settings, activeTable, currencyId));
    }
}
