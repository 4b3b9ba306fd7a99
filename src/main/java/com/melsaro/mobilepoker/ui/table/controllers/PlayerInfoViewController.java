/*
 * Opens the player info dialog: handleShowPlayerInfo passes every argument unchanged to a private
 * helper, which packs them into a bundle with PlayerInfoDialog.makeBundle and hands the dialog
 * class and that bundle to showPokerDialog. initView binds nothing, so the controller holds no
 * views of its own.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.dialogs.playerinfo.PlayerInfoDialog;

public class PlayerInfoViewController extends StockViewController<Void> {


    @Override
    protected void initView() {

    }


    public void handleShowPlayerInfo(boolean isLocalPlayer, String playerClubName, PlayerData playerData, String playerAvatarURL, int clubIdMtt, CurrencyData currencyData, int accessRatingWithClubMtt) {
        showPlayerInfoDialog(isLocalPlayer, playerClubName, playerData, playerAvatarURL, clubIdMtt, currencyData, accessRatingWithClubMtt);
    }

    private void showPlayerInfoDialog(boolean isLocalPlayer, String playerClubName, PlayerData playerData, String playerAvatarURL, int clubIdMtt, CurrencyData currencyData, int accessRatingWithClubMtt) {
        showPokerDialog(PlayerInfoDialog.class, PlayerInfoDialog.makeBundle(isLocalPlayer, playerClubName, playerData, playerAvatarURL, clubIdMtt, currencyData, accessRatingWithClubMtt));
    }
}
