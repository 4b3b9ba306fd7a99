package com.melsaro.mobilepoker.communication.server.retrofit.casino;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The casino categories shown as lobby tabs (top menu) and as home tiles, and the games of the
 * requested categories.
 */
public class CasinoCategoriesAndGamesResponse extends BaseObject {

    private List<CasinoCategory> topMenuCategories = new ArrayList<>();
    private List<CasinoCategory> homeCategories = new ArrayList<>();
    private List<CasinoCategoryAndGames> categoriesAndGames = new ArrayList<>();

    private CasinoCategoriesAndGamesResponse() {
    }

    public List<CasinoCategory> getTopMenuCategories() {
        return topMenuCategories;
    }

    public List<CasinoCategory> getHomeCategories() {
        return homeCategories;
    }

    public List<CasinoCategoryAndGames> getCategoriesAndGames() {
        return categoriesAndGames;
    }
}
