package com.melsaro.mobilepoker.communication.server.retrofit.casino;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A casino category with the games fetched so far; gamesCount is how many games it has in all.
 */
public class CasinoCategoryAndGames extends BaseObject {

    private int categoryId;
    private String categoryName;
    private String integrator;
    private boolean showInMainMenu;
    private int gamesCount;
    private List<CasinoGame> casinoGameList = new ArrayList<>();

    private CasinoCategoryAndGames() {
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIntegrator() {
        return integrator;
    }

    public boolean isShowInMainMenu() {
        return showInMainMenu;
    }

    /**
     * True when every game of the category is in the list.
     */
    public boolean isAllCached() {
        return casinoGameList.size() >= gamesCount;
    }

    public List<CasinoGame> getCasinoGameList() {
        return casinoGameList;
    }
}
