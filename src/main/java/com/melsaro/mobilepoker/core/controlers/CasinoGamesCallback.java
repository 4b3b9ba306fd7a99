/*
 * Casino lobby callback. The first two methods are called together on CASINO_CATEGORIES_AND_GAMES.
 * launchCasino gets the launch response's fields, and openCasino gets a null error only for a
 * verified member.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoCategory;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoCategoryAndGames;

import java.util.List;

public interface CasinoGamesCallback extends Callback {
    void onCasinoCategoryAndGames(List<CasinoCategoryAndGames> categoryAndGames);

    void onTopMenuCategories(List<CasinoCategory> menuCategories);

    void launchCasino(String url, String pokerAppToken, boolean isLandscapeMode, String errorMsg);

    void openCasino(CasinoGamesController.OpenCasinoError openCasinoError, String gameCode, String casinoName);
}
