package com.melsaro.mobilepoker.ui.lobby.tile.casino.lobby;

import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.List;
import java.util.Objects;

/**
 * The horizontal row of games under a casino category's title. Its id is -1 - categoryId, so it
 * never equals the id of the title row it follows.
 */
public class CasinoCategoryGamesUIData extends RecyclerData {
    private final int categoryId;
    private final List<CasinoGameUIData> casinoGameUIDataList;

    public CasinoCategoryGamesUIData(int categoryId, List<CasinoGameUIData> casinoGameUIDataList) {
        super(-1L - categoryId);
        this.categoryId = categoryId;
        this.casinoGameUIDataList = casinoGameUIDataList;
    }

    public List<CasinoGameUIData> getCasinoGameUIDataList() {
        return casinoGameUIDataList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CasinoCategoryGamesUIData that = (CasinoCategoryGamesUIData) o;
        return categoryId == that.categoryId && Objects.equals(casinoGameUIDataList, that.casinoGameUIDataList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(categoryId, casinoGameUIDataList);
    }
}
