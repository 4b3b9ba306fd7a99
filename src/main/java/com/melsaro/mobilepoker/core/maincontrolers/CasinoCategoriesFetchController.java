package com.melsaro.mobilepoker.core.maincontrolers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoCategoriesAndGamesRequest;
import com.melsaro.mobilepoker.core.GameService;
import com.melsaro.mobilepoker.core.controlers.ActionController;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * Asks for the casino's categories and games once the user is logged in (LOGIN), when the settings
 * enable the casino: the tile lobby's home tiles and casino page read them from PokerData, and no
 * screen asks for the first list.
 */
public class CasinoCategoriesFetchController implements ActionController {

    private final GameService gameService;

    public CasinoCategoriesFetchController(GameService gameService) {
        this.gameService = gameService;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        if (responseType == ResponseType.LOGIN && data != null && gameService.getPokerData().getSettings() != null
                && gameService.getPokerData().getSettings().isCasinoEnabled()) {
            gameService.sendRetrofitMessage(CasinoCategoriesAndGamesRequest.getInstance(
                    gameService.getPokerConnection().getCredentials().getToken(), 0, 0));
        }
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        // No screen request asks for it
    }

    @Override
    public void close() {
        // Holds nothing
    }
}
